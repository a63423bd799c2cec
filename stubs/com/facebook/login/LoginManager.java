/* Stand-in for Facebook Login (com.facebook.android:facebook-login), a sign-in service that needs
 * the vendor's app, servers and app id:
 * a login answers as a user who signs in does: the result comes back through the activity result
 * (request code REQUEST_CODE) with a new access token, unless the activity result says cancelled. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    static final LoginManager INSTANCE = new LoginManager();
    CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.callback = callback;
        callbackManager = manager;
    }

    public void unregisterCallback(CallbackManager manager) {
        manager.callback = null;
    }

    /** The sign-in "activity" answers at once: its result is handed back as Android would. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callbackManager != null) callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, new Intent());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public boolean onActivityResult(CallbackManager manager, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || manager.callback == null) return false;
        if (resultCode != Activity.RESULT_OK) {
            manager.callback.onCancel();
            return true;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L)),
                System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        AccessToken.setCurrentAccessToken(token);
        manager.callback.onSuccess(new LoginResult(token));
        return true;
    }
}
