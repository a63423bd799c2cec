package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd, an ad service: a load with an ad unit id succeeds
 * on the main thread, one without fails. A show opens the ad and reports a paid impression
 * (2,500,000 micros); the ad is dismissed in a later main-thread message, as a shown ad closes
 * after it opens.
 */
public abstract class InterstitialAd {
    private String adUnitId;
    private FullScreenContentCallback contentCallback;
    private OnPaidEventListener paidListener;

    public static void load(Context context, final String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads", null, null));
                    return;
                }
                InterstitialAd ad = new InterstitialAd() {
                };
                ad.adUnitId = adUnitId;
                callback.onAdLoaded(ad);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void show(Activity activity) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                contentCallback.onAdShowedFullScreenContent();
                paidListener.onPaidEvent(new AdValue(2500000L));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        contentCallback.onAdDismissedFullScreenContent();
                    }
                });
            }
        });
    }
}
