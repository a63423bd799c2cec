/* Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging),
 * which the registry does not serve: the service the app declares for the MESSAGING_EVENT action;
 * FirebaseMessaging delivers tokens and messages to it. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives a service that the stand-in made itself its context, as Android does. */
    void attach(Context context) {
        attachBaseContext(context);
        onCreate();
    }
}
