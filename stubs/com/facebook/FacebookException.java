/* Stand-in for Facebook Login (com.facebook.android:facebook-login), a sign-in service that needs
 * the vendor's app, servers and app id. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
