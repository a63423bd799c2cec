/* Stand-in for the aly analytics SDK (com.aly.sdk.ALYAnalysis), which no registry serves: it keeps
 * and logs every event it is sent, and hands out an open id kept per install. */
package com.aly.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class ALYAnalysis {
    public interface TasdkinitializdListener {
        void onSuccess(String s);
        void onFail(String s);
    }

    /** Every event sent, as "key" or "key params". */
    public static final List<String> EVENTS = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static String appKey, userId, afId, firebaseId, customerId;
    public static boolean privacyAccess = true;

    public static void init(Context context, String key, String secret, TasdkinitializdListener listener) {
        appKey = key;
        String openId = getOpenId(context);
        if (listener != null) listener.onSuccess(openId);
    }

    public static String getOpenId(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences("aly_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("open_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("open_id", id).apply();
        }
        return id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void log(String key) {
        record(key);
    }

    public static void log(String key, String value) {
        record(key + " " + value);
    }

    public static void log(String key, Map<String, String> params) {
        record(key + " " + new TreeMap<>(params));
    }

    static synchronized void record(String event) {
        EVENTS.add(event);
        Log.i("ALYAnalysis", event);
    }

    public static void setAFId(String id) {
        afId = id;
    }

    public static void setFirebaseId(String id) {
        firebaseId = id;
    }

    public static void setCustomerId(String id) {
        customerId = id;
    }

    public static void disableAccessPrivacyInformation() {
        privacyAccess = false;
    }
}
