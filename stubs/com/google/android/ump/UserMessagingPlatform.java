/* Stand-in for Google UMP (com.google.android.ump:user-messaging-platform), which the registry does
 * not serve and which needs the vendor's servers: consent information is updated at once with no form
 * to show, so ads may be requested; a form "shown if required" is dismissed with no error. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.INSTANCE;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        if (ConsentInformation.INSTANCE.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            ConsentInformation.INSTANCE.status = ConsentInformation.ConsentStatus.OBTAINED;
        }
        listener.onConsentFormDismissed(null);
    }
}
