package com.ms.sdk.adapter.networkInit;

/**
 * Outcome of an ad network's initialization.
 */
public interface AdsInitCallback {
    void onInitSuccess(String networkName);

    void onInitFail(String networkName, String reason);
}
