package org.brironor.sdk.third;

import com.facebook.AccessToken;

/**
 * The cached Facebook login token, read when Lua sends a login without one.
 */
public class FacebookLoginHelper {
    /**
     * An expired or missing token gives "".
     */
    public static String getAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired() ? token.getToken() : "";
    }
}
