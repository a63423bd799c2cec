package com.ms.sdk.wrapper.banner;

/**
 * Banner events for the game: the banner is shown in its layout, or it was clicked.
 */
public interface BannerAdListener {
    void onShown();

    void onClicked();
}
