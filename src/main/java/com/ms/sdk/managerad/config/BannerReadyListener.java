/*
 * Callback that AdConfigManager fires once after it parses a banner section.
 */
package com.ms.sdk.managerad.config;

public interface BannerReadyListener {
    void onBannerReady();
}
