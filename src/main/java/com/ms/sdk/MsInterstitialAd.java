/*
 * Interstitial ad wrapper that registers its Activity with the SDK and guards the load callback
 * against null.
 */
package com.ms.sdk;

import android.app.Activity;

import com.ms.sdk.wrapper.interstitial.InterstitialAdListener;
import com.ms.sdk.wrapper.interstitial.InterstitialLoadCallback;
import com.ms.sdk.wrapper.interstitial.InterstitialWrapper;
import log.AdsLog;

/**
 * 插屏广告
 */
public class MsInterstitialAd extends InterstitialWrapper {

    /**
     * 插屏广告 需要通过 activity 构造对象
     */
    public MsInterstitialAd(Activity act, String adUnitId) {
        // The wrapper is built before setActivity runs, so the SDK's current Activity switches
        // only after construction succeeds.
        super(act, adUnitId);

        // 非常重要
        MsSDK.setActivity(act);
    }

    @Override
    public void setInterstitialAdListener(InterstitialAdListener listener) {
        super.setInterstitialAdListener(listener);
    }

    public void setLoadCallBack(InterstitialLoadCallback msInterstitialLoadCallback) {
        // A null callback is logged and ignored, so the wrapper keeps any callback set earlier.
        if (msInterstitialLoadCallback == null) {
            AdsLog.logError("MsInterstitialLoadCallback is null");
            return;
        }
        super.setLoadCallback(msInterstitialLoadCallback);

    }
}
