package com.ms.sdk.adapter.callback;

/**
 * Load results for one ad, identified by token.
 */
public interface LoadCallback<T> {
    void onBidded(T token, double price, String currency, String extra);

    void onError(T token, String errorMessage);

    void onLoaded(T token);
}
