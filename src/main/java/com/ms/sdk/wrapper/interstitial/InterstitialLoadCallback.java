package com.ms.sdk.wrapper.interstitial;

/**
 * 插屏广告加载回调, with the placement id.
 */
public interface InterstitialLoadCallback {
    void onLoadSucceeded(String placementId);

    void onLoadFailed(String placementId);
}
