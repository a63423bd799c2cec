/* Stand-in for Firebase Messaging (com.google.firebase:firebase-messaging), which the registry does
 * not serve and which needs the vendor's servers: it hands out a registration token kept per install
 * (through a real gms Task) and delivers new tokens and pushed messages to the app's service declared
 * for com.google.firebase.MESSAGING_EVENT. */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.UUID;

public class FirebaseMessaging {
    public static FirebaseMessaging instance;
    public final Context context;
    public boolean autoInitEnabled;

    FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(FirebaseApp.getInstance().context);
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public Task<String> getToken() {
        SharedPreferences sp = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":APA91b" + Long.toHexString(System.nanoTime());
            sp.edit().putString("token", token).apply();
            FirebaseMessagingService service = service(context);
            if (service != null) service.onNewToken(token);
        }
        return Tasks.forResult(token);
    }

    /** Delivers a pushed message to the app's messaging service, as the Firebase SDK does. */
    public static void deliver(Context context, RemoteMessage message) {
        FirebaseMessagingService service = service(context);
        if (service != null) service.onMessageReceived(message);
    }

    static FirebaseMessagingService service(Context context) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found == null || found.isEmpty()) return null;
        try {
            FirebaseMessagingService service = (FirebaseMessagingService)
                    Class.forName(found.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
            service.attach(context.getApplicationContext());
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
