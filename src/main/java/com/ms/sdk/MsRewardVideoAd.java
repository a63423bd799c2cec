/*
 * Provides one shared reward video ad, created lazily from the first Activity passed in. Null
 * listeners and load callbacks are logged and not forwarded.
 */
package com.ms.sdk;

import android.app.Activity;

import com.ms.sdk.wrapper.video.AdLoadCallback;
import com.ms.sdk.wrapper.video.RewardVideoAdWrapper;
import com.ms.sdk.wrapper.video.VideoAdListener;
import log.AdsLog;

/**
 * 激励视频广告
 */
public class MsRewardVideoAd extends RewardVideoAdWrapper {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MsRewardVideoAd sRewardVideoAd;

    /**
     * 需要传入activity作为context
     */
    protected MsRewardVideoAd(Activity act) {
        if (act == null) {
            throw new IllegalArgumentException("activity is null");
        }
        MsSDK.setActivity(act);
    }

    public static MsRewardVideoAd getInstance(Activity act) {
        // Only the first call uses act: later calls return the existing instance without
        // registering their Activity, and a null act throws only while no instance exists yet.
        if (sRewardVideoAd == null) {
            synchronized (MsRewardVideoAd.class) {
                if (sRewardVideoAd == null) {
                    sRewardVideoAd = new MsRewardVideoAd(act);
                }
            }
        }
        return sRewardVideoAd;
    }

    /**
     * 以下两个方法 增加空判断
     */
    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        // A null listener is dropped, so any previously set listener stays in place.
        if (listener == null) {
            AdsLog.logError("MsRewardVideoAdListener, 不要传入null");
            return;
        }
        super.setVideoAdListener(listener);
    }

    @Override
    public void setLoadCallback(AdLoadCallback mAdsCallback) {
        if (mAdsCallback == null) {
            AdsLog.logError("MsRewardVideoLoadCallback, mAdsCallback不要传入null");
            return;
        }
        super.setLoadCallback(mAdsCallback);
    }
}
