package com.ms.sdk.adapter;

/**
 * What a shown ad reports to its wrapper.
 */
public interface MsBaseAdListener {
    void onAdOpened();

    void onAdOpenFail(String message);

    void onImpression(String impressData);

    void onAdClosed();

    void onAdClicked();

    void onAdRewarded();
}
