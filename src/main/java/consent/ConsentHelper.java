package consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * UMP consent for the Unity-facing layer: updates the consent information, then shows the form if
 * UMP requires one. The listener hears how it ended: a null error once the form is done or not
 * needed, else the update's or the form's error.
 */
public class ConsentHelper {
    private static volatile ConsentHelper instance;
    private final ConsentInformation consentInformation;

    private ConsentHelper(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static ConsentHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ConsentHelper.class) {
                if (instance == null) {
                    instance = new ConsentHelper(context);
                }
            }
        }
        return instance;
    }

    public void requestConsent(final Activity activity,
                               final UserMessagingPlatform.OnConsentFormDismissedListener listener) {
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener),
                listener::onConsentFormDismissed);
    }

    public boolean isFormReady() {
        return consentInformation.isConsentFormAvailable();
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
