/* Stand-in for the ThinkingData SDK (cn.thinkingdata.android:ThinkingAnalyticsSDK), which the
 * registry does not serve: it keeps and logs every event and user property it is sent, with the
 * super properties and the ids, and hands out a device id kept per install. */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    public static ThinkingAnalyticsSDK instance;
    /** Every event and user call, as JSON text with "#type", "#event_name" and "properties". */
    public final List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final String appId, serverUrl, deviceId;
    public String accountId;
    public JSONObject superProperties = new JSONObject();
    public List<AutoTrackEventType> autoTrack = new ArrayList<>();

    ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
        SharedPreferences sp = context.getSharedPreferences("thinkingdata", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (instance == null) instance = new ThinkingAnalyticsSDK(context, appId, serverUrl);
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDistinctId() {
        return deviceId;
    }

    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(deviceId);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack = types;
    }

    public void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void login(String id) {
        accountId = id;
    }

    public void logout() {
        accountId = null;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = merge(merge(new JSONObject(), superProperties), properties);
        record("track", eventName, all);
    }

    public void user_set(JSONObject properties) {
        record("user_set", null, properties);
    }

    public void user_setOnce(JSONObject properties) {
        record("user_setOnce", null, properties);
    }

    synchronized void record(String type, String eventName, JSONObject properties) {
        JSONObject e = new JSONObject();
        try {
            e.put("#type", type);
            e.put("#event_name", eventName);
            e.put("#account_id", accountId);
            e.put("#distinct_id", deviceId);
            e.put("properties", properties == null ? new JSONObject() : new JSONObject(properties.toString()));
        } catch (JSONException ignored) {
        }
        events.add(e.toString());
        Log.i("ThinkingAnalyticsSDK", e.toString());
    }

    static JSONObject merge(JSONObject into, JSONObject from) {
        if (from == null) return into;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            try {
                into.put(k, from.opt(k));
            } catch (JSONException ignored) {
            }
        }
        return into;
    }
}
