/*
 * A video ad's load outcome, reported with no placement id or message.
 */
package com.ms.sdk.wrapper.video;

/**
 * 视频广告加载回调
 */
public interface AdLoadCallback {
    void onLoadSucceeded();

    void onLoadFailed();
}
