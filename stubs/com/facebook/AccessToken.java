/* Stand-in for Facebook Login (com.facebook.android:facebook-login), a sign-in service that needs
 * the vendor's app, servers and app id: the token of the signed-in user. */
package com.facebook;

public class AccessToken {
    static AccessToken current;
    final String token, userId;
    final long expiresAt;

    public AccessToken(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
