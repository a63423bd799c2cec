package app.adreport;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.ms.sdk.logAdRevData;
import com.peldetro.common.AppContextHolder;

import org.brironor.sdk.logsdk.AppsFlyerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad revenue to AppsFlyer, which the app's AppsFlyerManager starts.
 */
public class AppsFlyerReporter {

    /** The app has started AppsFlyer. */
    public boolean isTrackingEnabled() {
        return AppsFlyerManager.initialized;
    }

    /** AppsFlyer has not been started yet. */
    public boolean isInitRequired() {
        return !AppsFlyerManager.initialized;
    }

    public void init(Context context) {
        AppsFlyerLib.getInstance().start(context);
    }

    public void trackRevenue(logAdRevData data) {
        report(data);
    }

    /**
     * Logs an "af_ad_revenue" event with the revenue in USD and where it came from.
     */
    public void report(logAdRevData data) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_revenue", data.getRevenue());
        values.put("af_currency", "USD");
        values.put("ad_network", data.getAdNetwork());
        values.put("ad_unit", data.getUnitId());
        values.put("ad_type", data.getAdType());
        values.put("mediation", data.getInnerMDName());
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.getContext(), "af_ad_revenue", values);
    }
}
