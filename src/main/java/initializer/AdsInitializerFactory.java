/*
 * Picks an initializer by network name and runs it. An object that initializes the Mobile Ads SDK
 * and reports success through the callback is returned only for "admob". Any other name, null
 * included, gives an object that reports failure at once on the caller's thread.
 */
package initializer;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.adapter.networkInit.AdsInitCallback;

/**
 * Initializes the ad network the online config names first. AdMob is the one built in; any other
 * network fails to initialize.
 */
public abstract class AdsInitializerFactory {
    /**
     * The name passed here, not the one given to getInitializer, is what the callback receives.
     */
    public abstract void initAds(String networkName, Activity activity, MsAffInfo affInfo, AdsInitCallback callback);

    public static AdsInitializerFactory getInitializer(String networkName) {
        // The match is exact and case-sensitive, so "AdMob" falls through to the failing
        // initializer.
        if ("admob".equals(networkName)) {
            return new AdsInitializerFactory() {
                @Override
                public void initAds(final String name, Activity activity, MsAffInfo affInfo, final AdsInitCallback callback) {
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus status) {
                            // Success is reported once initialization completes, whatever the
                            // per-adapter states in status say.
                            callback.onInitSuccess(name);
                        }
                    });
                }
            };
        }
        return new AdsInitializerFactory() {
            @Override
            public void initAds(String name, Activity activity, MsAffInfo affInfo, AdsInitCallback callback) {
                // The failure is reported synchronously, before initAds returns.
                callback.onInitFail(name, "unsupported ad network: " + name);
            }
        };
    }
}
