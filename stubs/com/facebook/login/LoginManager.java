/* Stand-in for Facebook Login (com.facebook.android:facebook-login), a sign-in service that needs
 * the vendor's app, servers and app id:
 * a login opens the sign-in activity for a result (request code REQUEST_CODE); the user signs in
 * (RESULT_OK: a new access token) or backs out (any other result: cancelled), and the result comes
 * back through the app's onActivityResult to CallbackManager.onActivityResult. */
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

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.callback = callback;
    }

    public void unregisterCallback(CallbackManager manager) {
        manager.callback = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.FacebookActivity"), REQUEST_CODE);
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
