package l1;

import android.content.Context;
import android.os.Bundle;

import com.ms.sdk.logAdRevData;

import log.AdsLog;

/**
 * Reports ad revenue to Firebase Analytics as an "ad_impression" event when the app includes it.
 * Firebase is reached by reflection, so the SDK runs without it.
 */
public class FirebaseReporter {
    private static final String FIREBASE_ANALYTICS = "com.google.firebase.analytics.FirebaseAnalytics";

    public boolean isAvailable() {
        try {
            Class.forName(FIREBASE_ANALYTICS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public void report(Context context, logAdRevData data) {
        try {
            Bundle params = new Bundle();
            params.putString("ad_platform", data.getInnerMDName());
            params.putString("ad_source", data.getAdNetwork());
            params.putString("ad_format", data.getAdType());
            params.putString("ad_unit_name", data.getUnitId());
            params.putDouble("value", data.getRevenue() == null ? 0d : data.getRevenue());
            params.putString("currency", "USD");
            Class<?> analytics = Class.forName(FIREBASE_ANALYTICS);
            Object instance = analytics.getMethod("getInstance", Context.class).invoke(null, context);
            analytics.getMethod("logEvent", String.class, Bundle.class).invoke(instance, "ad_impression", params);
        } catch (Throwable e) {
            AdsLog.logDebugMessage("firebase revenue report failed: " + e);
        }
    }
}
