/*
 * Contract for a third-party login: login with a callback, logout, activity-result forwarding,
 * cleanup, and an auth-type support check.
 */
package org.brironor.sdk.third;

import android.content.Intent;

public interface ThirdLoginProvider {
    void login(Object otherParams, ThirdLoginCallback callback);
    void logout();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void destroy();
    boolean isSupported(int authType);
}
