package com.ms.sdk.adapter.banner;

/**
 * Load result of one banner adapter; data is the loaded ad's info.
 */
public interface MsBannerLoadCallback {
    void onLoaded(String data);

    void onError(String msg);
}
