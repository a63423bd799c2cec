package org.brironor.support.lib.module;

import android.content.Context;

import org.brironor.base.lib.utils.Logger;

/**
 * Runs the SDK inits that wait for the user's consent (UMP), once per process: AppsFlyer, share
 * and Firebase messaging, through FirebaseModule. Firebase's auto-init follows the consent.
 */
public class AdConsentModule {
    public static boolean started;

    public static synchronized void onConsentResult(Context context, boolean canRequestAds) {
        Logger.debug("AdConsentModule onConsentResult canRequestAds:" + canRequestAds + " started:" + started);
        if (started || context == null) {
            return;
        }
        started = true;
        FirebaseModule.initFirebaseMessaging(context, canRequestAds);
    }
}
