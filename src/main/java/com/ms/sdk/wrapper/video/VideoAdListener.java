/*
 * Callbacks an app implements to learn when a video ad opens, closes, rewards or fails.
 */
package com.ms.sdk.wrapper.video;

/**
 * 视频广告 回调
 */
public interface VideoAdListener {

    @Deprecated
    public void onAdFailed(String message);

    void onAdFailedToShow(String message);

    void onAdClosed();

    void onAdRewarded();

    @Deprecated
    void onAdClicked();

    void onAdOpened();

}
