/*
 * Requests an update of the user's consent information through Google's User Messaging Platform
 * and, when required, loads and shows the consent form, reporting the outcome to one shared static
 * listener. gatherConsent and gatherConsentWithListener store the activity weakly and then call
 * requestConsent, which reads it back. An update error or a form error goes to onFail; otherwise
 * onSuccess receives canRequestAds and the consent status.
 */
package org.brironor.sdk.ump;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * GDPR consent wrapper around UMP.
 */
public class ConsentManager {

    public static final String TAG = "UMP_Test";

    /**
     * Weak, so the consent flow does not keep the activity reachable; each setActivity call
     * replaces it.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * One listener shared by every request; only gatherConsentWithListener with a non-null
     * callback sets it, so later gatherConsent calls still report to the same listener.
     */
    public static ConsentListener listener;

    public static ConsentListener getListener() {
        return listener;
    }

    public static void setActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    public interface ConsentListener {
        void onSuccess(boolean canRequestAds, int consentStatus);
        void onFail(int code, String message);
    }

    public static void requestConsent() {
        // activityRef must already be set, which both gather methods do; if the activity has since
        // been collected, nothing is requested and no listener is called.
        Activity activity = activityRef.get();
        if (activity == null) return;

        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInfo.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        loadAndShowError -> {
                            // A non-null error means the form failed to load or show, so the
                            // failure is reported and onSuccess is skipped.
                            if (loadAndShowError != null) {
                                if (listener != null) {
                                    listener.onFail(
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage());
                                }
                                return;
                            }

                            // onSuccess reports whether ads may be requested, along with the
                            // consent status.
                            if (listener != null) {
                                listener.onSuccess(consentInfo.canRequestAds(), consentInfo.getConsentStatus());
                            }
                        }),
                requestConsentError -> {
                    if (listener != null) {
                        listener.onFail(requestConsentError.getErrorCode(), requestConsentError.getMessage());
                    }
                });
    }

    /**
     * Starts consent collection for the given activity.
     */
    public static void gatherConsent(Activity activity) {
        // A null activity returns without touching the stored activity or listener.
        if (!Objects.nonNull(activity) || activity == null) return;
        setActivity(activity);
        requestConsent();
    }

    /**
     * Same as {@link #gatherConsent(Activity)}, also registering the listener when it is non-null.
     */
    public static void gatherConsentWithListener(Activity activity, ConsentListener callback) {
        if (!Objects.nonNull(activity) || activity == null) return;
        setActivity(activity);
        if (callback != null) {
            // A null callback keeps whichever listener was registered earlier.
            listener = callback;
        }
        requestConsent();
    }
}
