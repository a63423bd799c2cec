/*
 * Routes named log calls from the host to the analytics helpers. dispatchLogEvent parses the JSON
 * payload and picks targets from the event name: handleAlyEvent, ThinkData's ta_key tracking,
 * AppsFlyer or the login path. handleLogin reports the event, tracks the login in AppsFlyer and
 * records a guest or Facebook login in AnalyticsLogger. It then hands the JSON to ThinkData.login
 * even when an earlier step throws.
 */
package org.brironor.sdk.logsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.brironor.base.lib.utils.Logger;
import org.brironor.sdk.third.FacebookLoginHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LogEventRouter {

    public static void handleLogin(Context context, JSONObject json) {
        // A null payload returns before the try, so ThinkData.login is not called for it.
        if(json==null)return;
        try {
            AnalyticsLogger.handleAlyEvent(json);
            AppsFlyerManager.trackLogin(context);
            String s3 = json.optString("login_type");// 2是FB登录，1是游客登录
            Logger.log("log key onLogin: type " + s3);
            if (!TextUtils.isEmpty(s3)) {
                String fb_uid = json.optString("uid");
                if (s3.equals("1")) {
                    AnalyticsLogger.loginAsGuest(fb_uid);
                } else if (s3.equals("2")) {
                    String fb_token = json.optString("open_token");
                    // Only whether a token is present is logged, never its value.
                    Logger.log("log key onLogin: open_token " + (TextUtils.isEmpty(fb_token) ? "" : "***"));
                    // An empty open_token falls back to FacebookLoginHelper's token. If both are
                    // empty, no Facebook login is recorded.
                    if (TextUtils.isEmpty(fb_token))
                        fb_token = FacebookLoginHelper.getAccessToken();
                    if (!TextUtils.isEmpty(fb_token)) {
                        AnalyticsLogger.loginWithFacebook(fb_uid, fb_token);
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs even when the steps above throw, and its own exceptions are swallowed too.
            try {
                ThinkData.login(json, context);
            } catch (Exception ex) {
            }
        }
    }

    public static void logWithExtras(Context context,Map<String, Object> map,  String str1, String str2) {
        AppsFlyerManager.trackPurchase(context,map,str1,str2);
    }

    public static void logExtras(Context context,Map<String, Object> map) {
        AppsFlyerManager.trackSubscribe(context,map);
    }

    public static void logout() {
        ThinkData.loginout();
    }

    public static void dispatchLogEvent(Context context, String s, String s2) {
        JSONObject json = null;
        try {
            // Payloads that fail to parse are dropped silently.
            json = new JSONObject(s2);
        } catch (JSONException e) {
            return;
        }
        // Exact names and prefixes are tested in this order. logevent_viplevelup and
        // logevent_thinkdata go to ThinkData only, while logevent_aly and buy_ events go to
        // handleAlyEvent only.
        if ("logevent_login".equals(s)) {
            handleLogin(context, json);
        } else if ("logevent_aly".equals(s)) {
            AnalyticsLogger.handleAlyEvent(json);
        } else if ("logevent_com".equals(s)) {
            AnalyticsLogger.handleAlyEvent(json);
            AppsFlyerManager.logEventFromJson(context,json);
        } else if (s.startsWith("logevent_buy_")) {
            AnalyticsLogger.handleAlyEvent(json);
        } else if (s.equals("logevent_levelup")) {
            AnalyticsLogger.handleAlyEvent(json);
            ThinkData.trackByTaKey(json);
        } else if (s.equals("logevent_viplevelup")) {
            ThinkData.trackByTaKey(json);
        } else if (s.startsWith("logevent_theme_")) {
            AnalyticsLogger.handleAlyEvent(json);
            ThinkData.trackByTaKey(json);
        } else if (s.startsWith("logevent_ad_")) {
            AnalyticsLogger.handleAlyEvent(json);
            ThinkData.trackByTaKey(json);
        } else if (s.equals("logevent_got_coins")) {
            AnalyticsLogger.handleAlyEvent(json);
            ThinkData.trackByTaKey(json);
        } else if (s.startsWith("logevent_mission")) {
            AnalyticsLogger.handleAlyEvent(json);
            ThinkData.trackByTaKey(json);
        } else if (s.startsWith("logevent_activity")) {
        } else if (s.equals("logevent_thinkdata")) {
            ThinkData.trackByTaKey(json);
        }
    }
}
