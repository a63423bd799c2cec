/* Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry does
 * not serve: it keeps the settings it is given, logs events, and hands out an app instance id kept
 * per install through a real gms Task. */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
    public enum ConsentStatus { GRANTED, DENIED }

    public static FirebaseAnalytics instance;
    public final Context context;
    public final List<String> events = new ArrayList<>();
    public final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    public boolean collectionEnabled = true;
    public String userId;

    FirebaseAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context);
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> map) {
        consent.putAll(map);
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * This stub keeps and logs every event whatever collectionEnabled or consent say, whereas real
     * Firebase Analytics collects nothing while collection is disabled.
     */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(name + " " + params);
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    /**
     * This stub hands out the id regardless of consent, while real Firebase Analytics gives null
     * once ANALYTICS_STORAGE is denied.
     */
    public Task<String> getAppInstanceId() {
        SharedPreferences sp = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
        String id = sp.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }
}
