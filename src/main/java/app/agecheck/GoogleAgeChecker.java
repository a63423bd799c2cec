/*
 * Shared, lazily created AgeChecker that accepts only an Activity context. A null or non-Activity
 * context is reported as a -100 failure; otherwise the call goes to a single AgeSignalsChecker
 * built on first use.
 */
package app.agecheck;

import android.app.Activity;
import android.content.Context;

public class GoogleAgeChecker implements AgeChecker {
    private static final String TAG = "GoogleAgeChecker";
    private static GoogleAgeChecker instance;
    private AgeSignalsChecker checker;

    public static GoogleAgeChecker getInstance() {
        if (instance == null) {
            instance = new GoogleAgeChecker();
        }
        return instance;
    }

    @Override
    public void verify(Context context, AgeCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onFailure(-100, "Context is null");
            }
            return;
        }
        
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The checker, and with it its manager, is built from the first Activity passed and
            // reused for later calls made with other Activities.
            if (checker == null) {
                checker = new AgeSignalsChecker(context);
            }
            checker.checkAge(activity, callback);
        } else {
            if (callback != null) {
                callback.onFailure(-100, "Context is not Activity");
            }
        }
    }
}
