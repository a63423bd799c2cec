package com.ms.sdk.adapter.banner;

/**
 * What a banner on screen reports to its wrapper.
 */
public interface MsBannerListener {
    void onClicked();
}
