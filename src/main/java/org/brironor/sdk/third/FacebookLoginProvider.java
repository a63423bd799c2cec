/*
 * Runs one Facebook login at a time through the shared LoginManager. login makes a fresh
 * CallbackManager, registers the result handler on it and opens the login screen. The answer only
 * arrives once the host activity passes its activity result into onActivityResult. destroy
 * unregisters and drops that manager, after which results are ignored.
 */
package org.brironor.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import org.brironor.base.lib.utils.Logger;

/**
 * Facebook login (auth type 2). A signed-in user's token goes to onSuccess; a cancel or a failure
 * goes to onFailure with its code.
 */
public class FacebookLoginProvider implements ThirdLoginProvider {
    public static final int AUTH_TYPE = 2;
    public static final int CODE_CANCEL = 1;
    public static final int CODE_ERROR = 2;

    public CallbackManager callbackManager;

    @Override
    public void login(Object otherParams, final ThirdLoginCallback callback) {
        // Each login replaces the manager, so onActivityResult feeds only the latest login's
        // handler.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess(AUTH_TYPE, result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                callback.onFailure(AUTH_TYPE, CODE_CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                Logger.error("FacebookLoginProvider login | " + error.getMessage());
                callback.onFailure(AUTH_TYPE, CODE_ERROR);
            }
        });
        // otherParams must be the Activity that starts the flow, or the cast fails; only the
        // public_profile permission is asked for.
        LoginManager.getInstance().logInWithReadPermissions((Activity) otherParams, Collections.singletonList("public_profile"));
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any login, or after destroy, the manager is null and the result is dropped.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void destroy() {
        if (callbackManager != null) LoginManager.getInstance().unregisterCallback(callbackManager);
        callbackManager = null;
    }

    @Override
    public boolean isSupported(int authType) {
        return authType == AUTH_TYPE;
    }
}
