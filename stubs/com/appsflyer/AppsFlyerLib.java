/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve:
 * it keeps and logs every event it is sent, hands out an AppsFlyer id kept per install, and holds the
 * conversion and deep link listeners so that a conversion or a deep link can be delivered to them. */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkListener;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    public static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /** Every event sent, as "name params". */
    public final List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
    public String devKey, customerUserId, outOfStore, androidId;
    public boolean started, tcf, collectAndroidId, collectImei;
    public AppsFlyerConversionListener conversionListener;
    public DeepLinkListener deepLinkListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    public boolean isStopped() {
        return !started;
    }

    public void enableTCFDataCollection(boolean enable) {
        tcf = enable;
    }

    public String getAppsFlyerUID(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new java.util.Random().nextLong());
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public synchronized void logEvent(Context context, String name, Map<String, Object> values) {
        String event = name + " " + (values == null ? "{}" : new TreeMap<>(values).toString());
        events.add(event);
        Log.i("AppsFlyerLib", event);
    }

    public void validateAndLogInAppPurchase(AFPurchaseDetails details, Map<String, String> params,
                                            AppsFlyerInAppPurchaseValidationCallback callback) {
        // The purchase is logged; validating it needs AppsFlyer's servers, so it is never confirmed.
        logEvent(null, "af_purchase", new TreeMap<String, Object>(
                Map.of("type", details.purchaseType.name(), "price", details.price, "currency", details.currency)));
        if (callback != null) callback.onInAppPurchaseValidationError(Map.of("error", "no validation service"));
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setOutOfStore(String store) {
        outOfStore = store;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidId = collect;
    }

    public void setCollectIMEI(boolean collect) {
        collectImei = collect;
    }

    public void setAndroidIdData(String id) {
        androidId = id;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }
}
