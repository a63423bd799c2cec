package org.brironor.sdk.third;

/**
 * Receives the outcome of ThirdLoginProvider.login, tagged with its auth type.
 */
public interface ThirdLoginCallback {
    void onResult(int authType, int placeId);
    void onError(int authType, String errorString);
}
