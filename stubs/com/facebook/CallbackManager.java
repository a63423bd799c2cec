/* Stand-in for Facebook Login (com.facebook.android:facebook-login), a sign-in service that needs
 * the vendor's app, servers and app id:
 * holds the login callback until the login activity's result comes back. */
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public FacebookCallback<com.facebook.login.LoginResult> callback;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return com.facebook.login.LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
