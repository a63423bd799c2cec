/*
 * Events of one interstitial show: opened, failed with a message, closed or clicked.
 */
package com.ms.sdk.wrapper.interstitial;

/**
 * 插屏广告展示回调
 */
public interface InterstitialAdListener {
    void onOpened();

    void onShowFailed(String message);

    void onClosed();

    void onClicked();
}
