/*
 * Static hub that sends app lifecycle, login, purchase and game events to ALYAnalysis, ThinkData,
 * DurationReport, AppsFlyer, Facebook and ZFLogReport. Its state lives in public static fields
 * that every method shares: the login uid, the cached openId, the duration-reporting switches and
 * the running session time. handleAlyEvent reads the event name from aly_key, renames JSON fields
 * to short map keys and sends the map to ALYAnalysis, ThinkData or both. Foreground time builds up
 * from each resume to the next pause. At pause it is flushed as a T02 event, unless a T02 event
 * has already been sent since resetSession. initSdk starts ALYAnalysis, fills openId and logs T01.
 */
package org.brironor.sdk.logsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.aly.account.ALYLogin;
import com.aly.duration.DurationReport;
import com.aly.sdk.ALYAnalysis;
import com.aly.zflog.ZFLogReport;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.sdk.MsSDK;
import com.ms.sdk.privacy.PrivacyManager;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.Logger;
import org.json.JSONObject;

public class AnalyticsLogger {
    public static Map<String, Object> extraParams;

    public static void onActivityCreated(Activity activity) {
    }

    public static void onAppResume(Context context) {
        // Restarting the clock here keeps paused time out of the next updateSessionDuration. For
        // example, pause at 90 s, resume at 150 s and pause at 200 s adds 90 s and then 50 s, but
        // not the 60 s gap.
        lastResumeTime = System.currentTimeMillis();
        // DurationReport is resumed only while duration reporting is switched on through
        // setDurationActive.
        if (durationEnabled) {
            DurationReport.onAppResume();
        }

    }

    public static void reportPurchase(Context context, String purchaseJson) {
        // A null or empty payload is dropped. Malformed JSON throws inside the try and is only
        // printed, so no event is sent for it.
        if (TextUtils.isEmpty(purchaseJson)) return;
        try {
            JSONObject jSONObject = new JSONObject(purchaseJson);
            // The raw JSON string goes to ZFLogReport with the current loginUid, which stays null
            // until a login method has run. The upload is queued on a worker thread, so this call
            // returns at once.
            reportZfLog(loginUid, purchaseJson, "guangrong");
            HashMap<String, Object> afParams = new HashMap<>();
            afParams.put("af_content_id", jSONObject.optString("skuId"));
            afParams.put("af_receipt_id", jSONObject.optString("orderId"));
            // optInt yields 0 when the field is missing, and an AppsFlyer purchase with revenue 0
            // is still sent. A value of 499, for example, gives af_revenue 4.99.
            int priceTotal = jSONObject.optInt("priceTotalInDollar");
            // 价格以美分传入，换算为美元
            double v3 = priceTotal * 0.01;
            afParams.put("af_revenue", v3);
            afParams.put("af_quantity", 1);
            afParams.put("af_validated", true);
            afParams.put("af_currency", "USD");
            afParams.put("third_pay_type", "guangrong");
            String s1 = "af_purchase";
            AppsFlyerLib.getInstance().logEvent(context, s1, afParams);
            // Facebook gets the purchase only for a positive total, so a zero or negative total
            // reaches AppsFlyer alone.
            if (priceTotal > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("third_pay_type", "guangrong");
                AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(context);
                BigDecimal bigDecimal = BigDecimal.valueOf(v3);
                Currency usd = Currency.getInstance("USD");
                appEventsLogger.logPurchase(bigDecimal, usd, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switch for DurationReport calls. setDurationActive sets it; resume, pause, initSdk and both
     * login methods read it.
     */
    public static boolean durationEnabled = false;
    /**
     * Records that DurationReport.onAppResume already ran while enabled, so
     * setDurationActive(true) and initSdk do not resume it a second time.
     */
    public static boolean durationResumed = false;
    /**
     * Last uid from loginAsGuest or loginWithFacebook. reportPurchase passes it to ZFLogReport,
     * and it goes to DurationReport when duration reporting turns on.
     */
    public static String loginUid = null;

    /**
     * Turning on resumes DurationReport only if durationResumed is still false; turning off pauses
     * only when it was on. durationResumed is cleared on the off path, so switching back on
     * calls onAppResume again.
     */
    public static void setDurationActive(boolean z) {
        if (z) {
            if (!durationEnabled) {
                durationEnabled = true;
            }
            if (!durationResumed) {
                DurationReport.onAppResume();
                durationResumed = true;
                // A uid from a login made while reporting was off is applied here, because the
                // login methods call setParam only when durationEnabled is already true.
                if (loginUid != null) {
                    DurationReport.setParam("", "", loginUid, "");
                }
            }
        } else if (durationEnabled) {
            durationEnabled = false;
            durationResumed = false;
            DurationReport.onAppPause();
        }
    }

    /**
     * The uid is stored even while DurationReport is off, so that setDurationActive can apply it
     * later.
     */
    public static void loginAsGuest(String str) {
        ALYLogin.guestLogin(str);
        loginUid = str;
        if (durationEnabled) DurationReport.setParam("", "", str, "");
    }

    public static String openId;

    public static String getOpenId() {
        return openId;
    }

    public static void loginWithFacebook(String userId, String facebookToken) {
        ALYLogin.facebookLogin(userId, "", facebookToken);
        loginUid = userId;
        if (durationEnabled)
            DurationReport.setParam("", "", userId, "");
    }

    /**
     * Start of the current foreground stretch, in milliseconds. It is set at class load and reset
     * by onAppResume, resetSession and each updateSessionDuration.
     */
    public static long lastResumeTime = System.currentTimeMillis();
    /**
     * Set when a T02 event arrives through handleAlyEvent. While it is true, onAppPause skips its
     * own duration report until resetSession clears it.
     */
    public static boolean reportSent = false;

    /**
     * Adds the time since lastResumeTime and restarts the clock at now, so two calls in a row
     * never count the same span twice.
     */
    public static void updateSessionDuration() {
        sessionDuration += System.currentTimeMillis() - lastResumeTime;
        lastResumeTime = System.currentTimeMillis();
    }

    public static void noop() {
    }

    public static void reserved() {
    }

    /**
     * Foreground milliseconds not yet reported. Each send and resetSession set it back to zero.
     */
    public static long sessionDuration = 0;
    /**
     * Gates the automatic duration report in onAppPause; initSdk sets it to true.
     */
    public static boolean reportEnabled = true;

    public static void onAppPause(Context context, String mOpenId) {
        // The duration is sent before DurationReport is paused, and it includes the span up to
        // this call.
        if (!reportSent && reportEnabled) {
            sendSessionDuration(mOpenId);
        }
        ThinkData.onTraceByALY(null, "activity_onpause", null);
        if (durationEnabled) {
            DurationReport.onAppPause();
        }
    }

    public static void onAppStop(Context context, String mOpenId) {
        ThinkData.onTraceByALY(null, "activity_onstop", null);
    }

    public static String getUserId() {
        return ALYAnalysis.getUserId();
    }

    /**
     * Folds the open span into sessionDuration, sends it in whole seconds as T with the uid as U,
     * and then zeroes the total. For example, 125,900 ms becomes "125" because long division
     * truncates.
     */
    public static void sendSessionDuration(String uid) {
        updateSessionDuration();
        HashMap<String, String> hashMap = new HashMap<>();
        putIfNotNull(hashMap, "T", String.valueOf(sessionDuration / 1000));// 秒
        putIfNotNull(hashMap, "U", uid);
        ThinkData.onTraceByALY(null, "T02", hashMap);
        // H and Z are put only after the ThinkData call, so at that call the map holds just T and
        // U, while ALYAnalysis gets all four.
        hashMap.put("H", "0");
        hashMap.put("Z", "0");
        String T02 = "T02";
        ALYAnalysis.log(T02, hashMap);
        sessionDuration = 0;
    }

    public static void logEvent2(String s2, String s3) {
        ALYAnalysis.log(s2, s3);
    }

    /**
     * Queries ALYAnalysis only when a context is given and the cache is null or empty. Otherwise
     * it returns the cached value, which is still null if nothing has filled it.
     */
    public static String fetchOpenId(Context context) {
        if (context != null && TextUtils.isEmpty(AnalyticsLogger.openId))
            AnalyticsLogger.openId = ALYAnalysis.getOpenId(context);
        return AnalyticsLogger.openId;
    }


    /**
     * Takes a raw map so that both the String maps here and JsonFieldCopier can pass theirs, and
     * it drops a null key or value. optString does not return null, so absent JSON fields still
     * arrive as empty strings.
     */
    public static void putIfNotNull(HashMap map, String mapKey, String str2) {
        if (mapKey != null && str2 != null)// 避免null值存入map
        {
            map.put(mapKey, str2);
        }
    }

    public static void setExtraParams(Map<String, Object> map) {
        extraParams = map;
    }


    /**
     * 按 {@code aly_key} 分发事件，转换字段后上报到 ALYAnalysis 与 ThinkData
     *
     * @param json 事件参数
     */
    public static void handleAlyEvent(JSONObject json) {
        // optString gives an empty string for a missing aly_key, so such events stop at the next
        // line.
        String key = json.optString("aly_key");
        if (TextUtils.isEmpty(key)) return;
        // Each branch builds its own map. JsonFieldCopier.putAndGetField stores one JSON field
        // under a short key and returns a second field, which the following putIfNotNull stores
        // under another key, so each pair maps two fields.
        if (key.equals("T011")) {
            String ta_callee = json.optString("aly_f");
            // For T011, ALYAnalysis gets only the aly_f text, not a map. ThinkData gets aly_f as F
            // plus both ta time fields.
            ALYAnalysis.log(key, ta_callee);
            HashMap<String, String> hashMap = new HashMap<>();
            String ta_use_time = JsonFieldCopier.putAndGetField(json, "aly_f", hashMap, "F", "ta_use_time");
            putIfNotNull(hashMap, "ta_use_time", ta_use_time);
            String ta_total_time = json.optString("ta_total_time");
            putIfNotNull(hashMap, "ta_total_time", ta_total_time);
            ThinkData.onTraceByALY(json, key, hashMap);
            return;
        } else if (key.equals("T012")) {
            HashMap<String, String> hashMap = new HashMap<>();
            // ALYAnalysis receives F, U and D from aly_f, aly_u and aly_d. The two ta time fields
            // are added afterwards, so only the ThinkData call sees them.
            String aly_u = JsonFieldCopier.putAndGetField(json, "aly_f", hashMap, "F", "aly_u");
            putIfNotNull(hashMap, "U", aly_u);
            String aly_d = json.optString("aly_d");
            putIfNotNull(hashMap, "D", aly_d);
            ALYAnalysis.log(key, hashMap);
            String ta_use_time = JsonFieldCopier.putAndGetField(json, "ta_use_time", hashMap, "ta_use_time", "ta_total_time");
            putIfNotNull(hashMap, "ta_total_time", ta_use_time);
            ThinkData.onTraceByALY(json, key, hashMap);
            return;
        } else if (key.equals("T03")) {
            HashMap<String, String> hashMap = new HashMap<>();
            String uid = JsonFieldCopier.putAndGetField(json, "aly_i", hashMap, "I", "uid");
            putIfNotNull(hashMap, "U", uid);
            ALYAnalysis.log(key, hashMap);
            String ta_use_time = JsonFieldCopier.putAndGetField(json, "ta_use_time", hashMap, "ta_use_time", "ta_total_time");
            putIfNotNull(hashMap, "ta_total_time", ta_use_time);
            ThinkData.onTraceByALY(json, key, hashMap);
            return;
        } else if (key.equals("T0F")) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Maps uid, user_level, user_vip_level, coins_amount, gems_amount and new_user to U,
            // L, V, A, B and F.
            String user_level = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "user_level");
            putIfNotNull(hashMap, "L", user_level);
            String user_vip_level = JsonFieldCopier.putAndGetField(json, "user_vip_level", hashMap, "V", "coins_amount");
            putIfNotNull(hashMap, "A", user_vip_level);
            String new_user = JsonFieldCopier.putAndGetField(json, "gems_amount", hashMap, "B", "new_user");
            putIfNotNull(hashMap, "F", new_user);
            String hot_ver = json.optString("hot_ver");
            putIfNotNull(hashMap, "hot_ver", hot_ver);
            ThinkData.onTraceByALY(json, key, hashMap);
            // hot_ver 只发给 ThinkData
            hashMap.remove("hot_ver");
            // The fixed zero fields H, Z, G, I, C, D and E are put after the ThinkData call, so
            // they reach ALYAnalysis only.
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            hashMap.put("G", "0");
            hashMap.put("I", "0");
            hashMap.put("C", "0");
            hashMap.put("D", "0");
            hashMap.put("E", "0");
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0A")) {
            HashMap<String, String> hashMap = new HashMap<>();
            // T0A, T0A_E, T0S, T0R and T0O share one order: copy the fields, call ThinkData, then
            // set H and Z to "0" for ALYAnalysis.
            String aly_i = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "aly_i");
            putIfNotNull(hashMap, "I", aly_i);
            ThinkData.onTraceByALY(json, key, hashMap);
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0A_E")) {
            HashMap<String, String> hashMap = new HashMap<>();
            String aly_i = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "aly_i");
            putIfNotNull(hashMap, "I", aly_i);
            String aly_p = json.optString("aly_p");
            putIfNotNull(hashMap, "P", aly_p);
            ThinkData.onTraceByALY(json, key, hashMap);
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0A_F")) {
            // T0A_F goes to ALYAnalysis only, with uid as U.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            String aly_i = json.optString("uid");
            putIfNotNull(hashMap, "U", aly_i);
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0B")) {
            HashMap<String, String> hashMap = new HashMap<>();
            // T0B, T0V, T0G, T08, T09 and T0Q also skip ThinkData, and their constant fields sit
            // next to the copied ones.
            hashMap.put("M", "0");
            String machine_id = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "machine_id");
            putIfNotNull(hashMap, "G", machine_id);
            String user_level = JsonFieldCopier.putAndGetField(json, "coins_amount", hashMap, "C", "user_level");
            putIfNotNull(hashMap, "L", user_level);
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0V")) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Maps uid, aly_i, aly_m, aly_p, aly_c, aly_t, aly_s and aly_r to U, I, M, P, C, T, S
            // and R.
            String uid = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "aly_i");
            putIfNotNull(hashMap, "I", uid);
            String aly_p = JsonFieldCopier.putAndGetField(json, "aly_m", hashMap, "M", "aly_p");
            putIfNotNull(hashMap, "P", aly_p);
            String aly_c = JsonFieldCopier.putAndGetField(json, "aly_c", hashMap, "C", "aly_t");
            putIfNotNull(hashMap, "T", aly_c);
            String aly_s = JsonFieldCopier.putAndGetField(json, "aly_s", hashMap, "S", "aly_r");
            putIfNotNull(hashMap, "R", aly_s);
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0C3") || key.equals("T0C4") || key.equals("T0C5")) {
            // These keys carry no fields. The name alone goes to ALYAnalysis, while ThinkData gets
            // the JSON with a null map.
            ALYAnalysis.log(key);
            ThinkData.onTraceByALY(json, key, null);
            return;
        } else if (key.equals("T0EE")) {
            // T0EE reports under the name held in aly_subKey instead of its own key.
            String aly_subKey = json.optString("aly_subKey");
            ALYAnalysis.log(aly_subKey);
            ThinkData.onTraceByALY(json, aly_subKey, null);
            return;
        } else if (key.equals("T02")) {
            String uid = json.optString("uid");
            // The flag is set before sending, so the next onAppPause does not report the same
            // session again; resetSession clears it.
            reportSent = true;
            sendSessionDuration(uid);
            return;
        } else if (key.equals("T04")) {
            HashMap<String, String> hashMap = new HashMap<>();
            String machine_id = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "machine_id");
            putIfNotNull(hashMap, "G", machine_id);
            String aly_s = json.optString("aly_s");
            putIfNotNull(hashMap, "S", aly_s);
            ALYAnalysis.log(key, hashMap);
            ThinkData.onTraceByALY(json, key, hashMap);
            return;
        } else if (key.equals("T0S")) {
            HashMap<String, String> hashMap = new HashMap<>();
            String aly_i = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "aly_i");
            putIfNotNull(hashMap, "I", aly_i);
            String aly_e = JsonFieldCopier.putAndGetField(json, "aly_r", hashMap, "R", "aly_e");
            putIfNotNull(hashMap, "E", aly_e);
            ThinkData.onTraceByALY(json, key, hashMap);
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0R")) {
            HashMap<String, String> hashMap = new HashMap<>();
            String aly_i = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "aly_i");
            putIfNotNull(hashMap, "I", aly_i);
            String aly_e = JsonFieldCopier.putAndGetField(json, "aly_r", hashMap, "R", "aly_e");
            putIfNotNull(hashMap, "E", aly_e);
            String aly_s = json.optString("aly_s");
            putIfNotNull(hashMap, "S", aly_s);
            ThinkData.onTraceByALY(json, key, hashMap);
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0G")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            hashMap.put("M", "0");

            String machine_id = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "machine_id");
            putIfNotNull(hashMap, "G", machine_id);
            // Copies uid, machine_id, aly_e, aly_i, aly_c, coins_amount and aly_o as U, G, E, I,
            // C, A and O, alongside the three zero fields.
            String aly_e = JsonFieldCopier.putAndGetField(json, "aly_e", hashMap, "E", "aly_i");
            putIfNotNull(hashMap, "I", aly_e);
            String aly_c = JsonFieldCopier.putAndGetField(json, "aly_c", hashMap, "C", "coins_amount");
            putIfNotNull(hashMap, "A", aly_c);
            String aly_o = json.optString("aly_o");
            putIfNotNull(hashMap, "O", aly_o);
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T013")) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Maps aly_e to E and aly_f to F, then sends the same map to ALYAnalysis and
            // ThinkData.
            String aly_e = JsonFieldCopier.putAndGetField(json, "aly_e", hashMap, "E", "aly_f");
            putIfNotNull(hashMap, "F", aly_e);
            ALYAnalysis.log(key, hashMap);
            ThinkData.onTraceByALY(json, key, hashMap);
            return;
        } else if (key.equals("T011A") || key.equals("T011B") || key.equals("T011C") ||
                key.equals("T011D") || key.equals("T011E")
        ) {
            ALYAnalysis.log(key);
            ThinkData.onTraceByALY(json, key, null);
            return;
        } else if (key.equals("T0O")) {
            HashMap<String, String> hashMap = new HashMap<>();
            String aly_i = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "aly_i");
            putIfNotNull(hashMap, "I", aly_i);
            String aly_e = JsonFieldCopier.putAndGetField(json, "aly_r", hashMap, "R", "aly_s");
            putIfNotNull(hashMap, "S", aly_e);
            ThinkData.onTraceByALY(json, key, hashMap);
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            // For T0O the ta time fields are added after the ThinkData call, so they reach
            // ALYAnalysis only, which is the reverse of T012 and T03.
            String ta_use_time = JsonFieldCopier.putAndGetField(json, "ta_use_time", hashMap, "ta_use_time", "ta_total_time");
            putIfNotNull(hashMap, "ta_total_time", ta_use_time);
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T08")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            hashMap.put("M", "0");
            String machine_id = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "machine_id");
            putIfNotNull(hashMap, "G", machine_id);
            hashMap.put("I", "1");
            String coins_amount = json.optString("coins_amount");
            putIfNotNull(hashMap, "A", coins_amount);
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T09")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            hashMap.put("M", "0");
            String user_level = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "user_level");
            putIfNotNull(hashMap, "L", user_level);
            String dur = JsonFieldCopier.putAndGetField(json, "dur", hashMap, "D", "machine_id");
            putIfNotNull(hashMap, "G", dur);
            String income = JsonFieldCopier.putAndGetField(json, "income", hashMap, "R", "consume");
            putIfNotNull(hashMap, "C", income);
            hashMap.put("P", "2");
            hashMap.put("S", "0");
            String pre_creation = json.optString("first_spin");
            putIfNotNull(hashMap, "F", pre_creation);
            hashMap.put("I", "0");
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0C") || key.equals("T0C1") || key.equals("T0D") || key.equals("T0E")) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Shared by four keys: uid, aly_f, machine_id and aly_s become U, F, G and S, and then
            // each key adds its own extras below.
            String uid = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "aly_f");
            putIfNotNull(hashMap, "F", uid);
            String machine_id = JsonFieldCopier.putAndGetField(json, "machine_id", hashMap, "G", "aly_s");
            putIfNotNull(hashMap, "S", machine_id);
            if (key.equals("T0C1")) {
                String aly_t = json.optString("aly_t");
                putIfNotNull(hashMap, "T", aly_t);
            }
            if (key.equals("T0D")) {
                String aly_i = json.optString("aly_i");
                putIfNotNull(hashMap, "I", aly_i);
            }
            if (key.equals("T0E")) {
                // T0E adds I, T, L, V, A, C and D from aly_i, aly_t, user_level, user_vip_level,
                // coins_amount, aly_c and aly_d, with B fixed at "0".
                String aly_i = JsonFieldCopier.putAndGetField(json, "aly_i", hashMap, "I", "aly_t");
                putIfNotNull(hashMap, "T", aly_i);
                String user_level = JsonFieldCopier.putAndGetField(json, "user_level", hashMap, "L", "user_vip_level");
                putIfNotNull(hashMap, "V", user_level);
                String coins_amount = json.optString("coins_amount");
                putIfNotNull(hashMap, "A", coins_amount);
                hashMap.put("B", "0");
                String aly_c = JsonFieldCopier.putAndGetField(json, "aly_c", hashMap, "C", "aly_d");
                putIfNotNull(hashMap, "D", aly_c);
            }
            ThinkData.onTraceByALY(json, key, hashMap);// 同时发给ThinkData
            // H, Z and M go in after the ThinkData call, so only ALYAnalysis receives them.
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            hashMap.put("M", "0");
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0Q")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("H", "0");
            hashMap.put("Z", "0");
            hashMap.put("M", "0");
            String uid = JsonFieldCopier.putAndGetField(json, "uid", hashMap, "U", "machine_id");
            putIfNotNull(hashMap, "G", uid);
            // T0Q takes L from the aly_l field.
            String aly_c = json.optString("aly_l");
            putIfNotNull(hashMap, "L", aly_c);
            ALYAnalysis.log(key, hashMap);
            return;
        } else if (key.equals("T0QQ")) {
            String aly_subKey = json.optString("aly_subKey");
            // T0QQ logs only the aly_subKey name and makes no ThinkData call.
            ALYAnalysis.log(aly_subKey);
            return;
        }
        // 其他事件：除 ta_key 外的全部字段原样上报
        HashMap<String, String> hashMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            // A field whose name equals the event's key value is also skipped, and each value is
            // stored as its optString text.
            if (next.equals("ta_key") || next.equals(key)) continue;
            putIfNotNull(hashMap, next, json.optString(next));
        }
        if (hashMap.isEmpty()) ALYAnalysis.log(key);
        else ALYAnalysis.log(key, hashMap);

    }


    public static void initSdk(Context context, String ALY_APP_KEY, String ALY_APP_SECRET) {
        // The customer id is set before init, and only when ThinkData's store check returns true.
        if (ThinkData.isAmazon()) {
            ALYAnalysis.setCustomerId(DeviceInfo.getCustomerId(context));
        }
        // Resuming here and marking durationResumed stops a later setDurationActive(true) from
        // resuming DurationReport a second time.
        if (durationEnabled) {
            DurationReport.onAppResume();
            durationResumed = true;
        }
        ALYAnalysis.init(context, ALY_APP_KEY, ALY_APP_SECRET, new ALYAnalysis.TasdkinitializdListener() {
            @Override
            public void onSuccess(String s) {
                // Runs only after ALYAnalysis reports success. The Firebase instance id arrives
                // asynchronously and is passed on only if its task succeeds, while the AppsFlyer
                // id is set at once.
                FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String result = task.getResult();
                            ALYAnalysis.setFirebaseId(result);
                        }
                    }
                });
                ALYAnalysis.setAFId(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            }

            @Override
            public void onFail(String s) {
            }
        });
        if (Logger.isEnabled()) {
            Logger.log("====>\u00a0ALY log key: T01");
        }
        // The code does not wait for onSuccess before enabling pause reports and logging T01.
        reportEnabled = true;
        // Reads openId directly, replacing any value that fetchOpenId cached.
        openId = ALYAnalysis.getOpenId(context);
        ALYAnalysis.log("T01");
    }


    /**
     * Starts a fresh session: the clock restarts at now, no time is pending, and onAppPause may
     * report again.
     */
    public static void resetSession(Context context) {
        lastResumeTime = System.currentTimeMillis();
        sessionDuration = 0;
        reportSent = false;
    }
    public static void reportZfLog(final String aly_i, final String ZFPayInfo, final String order_source) {
        // The parameters are final, so the task holds the values passed at call time. The upload
        // runs on BaseThreadHelper's worker pool, wrapped in a DelayedTask.
        BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
            @Override
            public void run() {
                ZFLogReport.logReport(aly_i, ZFPayInfo, order_source);
            }
        }));
    }
    public static void setPrivacyConsent(Context context, boolean isDataCollectionConsent) {
        // Denial turns off ALYAnalysis access to private information and marks both CCPA and COPPA
        // denied in MsSDK; consent marks both accepted.
        if (!isDataCollectionConsent) {
            ALYAnalysis.disableAccessPrivacyInformation();

            MsSDK.setAccessPrivacyInfoStatus(context, PrivacyManager.AccessPrivacyNameEnum.CCPA, PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied);
            MsSDK.setAccessPrivacyInfoStatus(context, PrivacyManager.AccessPrivacyNameEnum.COPPA, PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied);
        } else {
            MsSDK.setAccessPrivacyInfoStatus(context, PrivacyManager.AccessPrivacyNameEnum.CCPA, PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted);
            MsSDK.setAccessPrivacyInfoStatus(context, PrivacyManager.AccessPrivacyNameEnum.COPPA, PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted);
        }
    }

}
