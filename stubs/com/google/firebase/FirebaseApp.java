/* Stand-in for Firebase's FirebaseApp: Firebase Analytics, Crashlytics and Messaging are not served
 * by the registry, and the served firebase-common runs only with the project's google-services
 * config. This one just marks the default app as initialised. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp instance;
    public final Context context;

    FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized");
        return instance;
    }
}
