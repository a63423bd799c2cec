/*
 * Turns one ad revenue record into an AdMob-style "ad_impression" event in Firebase Analytics,
 * with the mediation name, network, format, unit and USD value as parameters. isAvailable lets
 * callers skip reporting when Firebase has not been set up.
 */
package app.adreport;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.sdk.logAdRevData;

/**
 * Reports ad revenue to Firebase Analytics as an "ad_impression" event.
 */
public class FirebaseReporter {

    /** The app has initialised Firebase. */
    public boolean isAvailable() {
        return FirebaseApp.instance != null;
    }

    public void report(Context context, logAdRevData data) {
        Bundle params = new Bundle();
        params.putString("ad_platform", data.getInnerMDName());
        params.putString("ad_source", data.getAdNetwork());
        params.putString("ad_format", data.getAdType());
        params.putString("ad_unit_name", data.getUnitId());
        // A missing revenue is sent as 0; unboxing a null value straight into putDouble would
        // throw a NullPointerException.
        params.putDouble("value", data.getRevenue() == null ? 0d : data.getRevenue());
        params.putString("currency", "USD");
        FirebaseAnalytics.getInstance(context).logEvent("ad_impression", params);
    }
}
