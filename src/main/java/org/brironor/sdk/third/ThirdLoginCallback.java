/*
 * Reports a third-party login result per auth type: token or failure code.
 */
package org.brironor.sdk.third;

public interface ThirdLoginCallback {
    void onFailure(int authType, int code);
    void onSuccess(int authType, String token);
}
