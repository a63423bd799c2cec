package f1;

import android.content.Context;

import com.ms.sdk.logAdRevData;
import com.peldetro.common.AppContextHolder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import log.AdsLog;

/**
 * Reports ad revenue to AppsFlyer when the app includes it. The AppsFlyer library is reached by
 * reflection, so the SDK runs without it.
 */
public class AppsFlyerReporter {
    private static final String APPSFLYER_LIB = "com.appsflyer.AppsFlyerLib";
    private static boolean sStarted;

    private static Object appsFlyer() throws Exception {
        return Class.forName(APPSFLYER_LIB).getMethod("getInstance").invoke(null);
    }

    private static boolean isPresent() {
        try {
            Class.forName(APPSFLYER_LIB);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** AppsFlyer is in the app and this reporter has started it. */
    public boolean isTrackingEnabled() {
        return sStarted && isPresent();
    }

    /** AppsFlyer is in the app but not started by this reporter yet. */
    public boolean isInitRequired() {
        return !sStarted && isPresent();
    }

    public void init(Context context) {
        try {
            Object lib = appsFlyer();
            lib.getClass().getMethod("start", Context.class).invoke(lib, context);
            sStarted = true;
        } catch (Throwable e) {
            AdsLog.logDebugMessage("appsflyer start failed: " + e);
        }
    }

    public void trackRevenue(logAdRevData data) {
        report(data);
    }

    /**
     * Logs an "af_ad_revenue" event with the revenue in USD and where it came from.
     */
    public void report(logAdRevData data) {
        try {
            Map<String, Object> values = new HashMap<>();
            values.put("af_revenue", data.getRevenue());
            values.put("af_currency", "USD");
            values.put("ad_network", data.getAdNetwork());
            values.put("ad_unit", data.getUnitId());
            values.put("ad_type", data.getAdType());
            values.put("mediation", data.getInnerMDName());
            Object lib = appsFlyer();
            Method logEvent = lib.getClass().getMethod("logEvent", Context.class, String.class, Map.class);
            logEvent.invoke(lib, AppContextHolder.getContext(), "af_ad_revenue", values);
        } catch (Throwable e) {
            AdsLog.logDebugMessage("appsflyer revenue report failed: " + e);
        }
    }
}
