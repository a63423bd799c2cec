package org.brironor.sdk.rate;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.brironor.base.lib.utils.LibUtils;
import org.brironor.base.lib.utils.Logger;

/**
 * Play's in-app review card; where Play cannot show it (no Play Store, app not from Play, ...) the
 * game's Play Store page opens instead, as GameSupportLib.openAppStore does when this throws.
 */
public class RateAppStar {
    public static void openRateViewInApp(final Activity activity) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult());
            } else {
                Logger.info("RateAppStar | no in-app review: " + task.getException());
                LibUtils.openGooglePlayAppStore(activity);
            }
        });
    }
}
