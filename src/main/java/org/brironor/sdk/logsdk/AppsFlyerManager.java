/*
 * Wraps the AppsFlyer SDK singleton behind static methods. initialize calls configure, which
 * registers a conversion listener and a deep-link listener; it then enables TCF data collection,
 * starts tracking and marks the class initialized. Both listeners pass a room string to the shared
 * static callback, so the callback most recently given to configure with a non-null context
 * receives every deep link. Event and purchase methods log through the same singleton, and
 * trackPurchase chooses its path from the static purchaseMode set by setPurchaseMode. restart
 * configures and starts again only after initialize has run and the SDK reports itself stopped.
 */
package org.brironor.sdk.logsdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aly.sdk.ALYAnalysis;
import com.appsflyer.AFPurchaseDetails;
import com.appsflyer.AFPurchaseType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidationCallback;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.R;
import org.json.JSONObject;

public class AppsFlyerManager {
    /**
     * Set in configure and read by getAppsFlyerUid and the conversion listener, so it stays null
     * until configure has run with a non-null context.
     */
    public static Context appContext;
    public static DeepLinkCallback callback;
    /**
     * Only the value "1" changes behaviour: trackPurchase then logs a plain af_purchase event, and
     * every other value, this default included, takes the validation path.
     */
    public static String purchaseMode = "3";
    /**
     * Set only by initialize and never cleared; restart does nothing while it is false.
     */
    public static boolean initialized = false;
    public interface DeepLinkCallback {
        void onDeepLink(String roomId);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void prepare(Context context) {
    }
    /**
     * configure must run before start so the dev key, listeners and IDs are in place before the
     * SDK begins tracking.
     */
    public static void initialize(Context context, DeepLinkCallback callback) {
        configure(context, callback);
        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        AppsFlyerLib.getInstance().start(context);
        initialized = true;
    }

    public static DeepLinkCallback getCallback() {
        return callback;
    }

    public static String getAppsFlyerUid() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
    }

    public static void configure(Context context, DeepLinkCallback callback) {
        // Returning here leaves the earlier callback and appContext untouched.
        if(context == null) {
            return;
        }
        AppsFlyerManager.callback = callback;
        String devKey = context.getString(R.string.appsflyer_id);
        // 配置适用于Amazon市场的应用内归因
        if (ThinkData.isAmazon()) {
            AppsFlyerLib.getInstance().setOutOfStore("amazon");
            AppsFlyerProperties.getInstance().set("channel", "amazon");
            AppsFlyerLib.getInstance().setCollectAndroidID(true);
        }

        AppsFlyerLib.getInstance().init(devKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // Every conversion payload, deep link or not, is first handed to AnalyticsLogger
                // as extra parameters.
                AnalyticsLogger.setExtraParams(map);
                AppsFlyerLib.getInstance().setCustomerUserId(ALYAnalysis.getOpenId(appContext));
                if (map != null && !map.isEmpty()) {
                    // The payload counts as a deferred deep link only when its campaign entry
                    // equals "deeplink", yet every entry, campaign included, is joined into a
                    // query-style string. Example: {campaign=deeplink, room=42} gives
                    // "campaign=deeplink&room=42", in the map's iteration order.
                    boolean deferredDeepLink = false;
                    StringBuilder roomIdBuilder = new StringBuilder();
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        String key = entry.getKey();
                        if (key.equals("campaign")) {
                            if ("deeplink".equals(entry.getValue())) {
                                deferredDeepLink = true;
                            }
                        }
                        roomIdBuilder.append(key).append("=").append(entry.getValue()).append("&");
                    }

                    if (deferredDeepLink && AppsFlyerManager.callback != null) {
                        if (roomIdBuilder.length() > 0) {
                            // Removes the "&" appended after the last pair.
                            roomIdBuilder.deleteCharAt(roomIdBuilder.length() - 1);
                            AppsFlyerManager.callback.onDeepLink(roomIdBuilder.toString());
                        }
                    }
                }
            }

            @Override
            public void onConversionDataFail(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }
        }, context);
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by the static field.
        appContext = context.getApplicationContext();
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setAndroidIdData(DeviceInfo.getAndroidId(context));
        // The customer user ID set here is set again, from appContext, each time conversion data
        // arrives.
        AppsFlyerLib.getInstance().setCustomerUserId(ALYAnalysis.getOpenId(context));
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                // Any status other than FOUND ends here without calling the callback.
                if (deepLinkResult == null || deepLinkResult.getStatus() != DeepLinkResult.Status.FOUND) {
                    return;
                }
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                try {
                    String deepLinkValue = deepLinkObj.getDeepLinkValue();
                    // Only values containing "onelink" are URL-decoded, once; other values are
                    // forwarded unchanged.
                    if (deepLinkValue != null && deepLinkValue.contains("onelink")) {
                        deepLinkValue = URLDecoder.decode(deepLinkValue, "UTF-8");
                    }
                    if (AppsFlyerManager.callback != null) {
                        if (deepLinkValue.length() > 0) {
                            AppsFlyerManager.callback.onDeepLink(deepLinkValue);
                        }
                    }
                } catch (Exception e) {
                    Logger.log("deep_link_value was not found in DeepLink data, Exception:" + e);
                    String deepLinkData = deepLinkObj.toString();
                    if (deepLinkData.contains("com.example.game:") && deepLinkData.contains("link")) {
                        try {
                            JSONObject jsonObject = new JSONObject(deepLinkData);
                            String link = jsonObject.optString("link");
                            if (TextUtils.isEmpty(link)) {
                                return;
                            }
                            link = URLDecoder.decode(link, "UTF-8");
                            if (link.contains("game?")) {
                                // Adding 5 skips the five characters of "game?" itself.
                                String room = link.substring(link.indexOf("game?") + 5);
                                if (!TextUtils.isEmpty(room)) {
                                    AppsFlyerManager.callback.onDeepLink(room);
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        });
    }

    public static void logEventFromJson(Context context, JSONObject par) {
        // aly_key decides whether anything is sent, and aly_subKey becomes the AppsFlyer event
        // name.
        String key = par.optString("aly_key");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only these three keys log an event; any other non-empty key is ignored.
        if (key.equals("T0EE") || key.equals("T0QQ") || key.equals("AF_COMM")) {
            Map<String, Object> map = null;
            String subKey = par.optString("aly_subKey");
            AppsFlyerLib.getInstance().logEvent(context, subKey, map);
        }
    }

    public static void trackPurchase(Context context, Map<String, Object> map, String price, String currency) {
        if(purchaseMode != null && purchaseMode.equals("1")) {
            AppsFlyerLib.getInstance().logEvent(context, "af_purchase", map);
            return;
        }

        // The validation path needs both a non-empty price and a non-empty currency; otherwise
        // nothing is logged, and the map argument is not used on this path.
        if(price == null || price.length() == 0 || currency == null || currency.length() == 0) {
            return;
        }

        AFPurchaseDetails purchaseDetails = new AFPurchaseDetails(
                AFPurchaseType.ONE_TIME_PURCHASE,
                price,
                currency
        );

        // No extra parameters are sent, and both callbacks below ignore the validation outcome.
        HashMap<String, String> statisticsAdditionalParameters = new HashMap<String, String>();
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(
                purchaseDetails,
                statisticsAdditionalParameters,
                new AppsFlyerInAppPurchaseValidationCallback() {
                    @Override
                    public void onInAppPurchaseValidationFinished(@NonNull Map<String, ?> map) {

                    }

                    @Override
                    public void onInAppPurchaseValidationError(@NonNull Map<String, ?> map) {
                    }
                }
        );
    }

    public static void trackSubscribe(Context context, Map<String, Object> map) {
        // Logs the caller's map under af_subscribe whatever purchaseMode holds.
        AppsFlyerLib.getInstance().logEvent(context, "af_subscribe", map);
    }

    public static void trackLogin(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Sends af_login with an empty parameter map.
        AppsFlyerLib.getInstance().logEvent(context, "af_login", map);
    }

    public static void release() {
    }

    public static void restart(Context context) {
        if (initialized && context != null) {
            // A running SDK is left alone; only a stopped one is configured and started again,
            // reusing the stored callback.
            if (AppsFlyerLib.getInstance().isStopped()) {
                configure(context, callback);
                AppsFlyerLib.getInstance().enableTCFDataCollection(true);
                AppsFlyerLib.getInstance().start(context);
            }
        }
    }

    public static void setPurchaseMode(String mode) {
        // Null or empty modes are ignored, so the previous mode stays in force.
        if(mode != null && !mode.equals("")) {
            purchaseMode = mode;
        }
    }
}
