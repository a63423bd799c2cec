package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for Google Mobile Ads' full-screen ads (InterstitialAd, RewardedAd), an ad service: a
 * load with an ad unit id succeeds on the main thread, and a show plays the whole ad at once
 * (showed, paid impression, reward for rewarded ads, dismissed). A load without an ad unit id
 * fails, as does a second show of the same ad.
 */
public class FullScreenAd {
    /** What one impression earns, in micros, as the paid event reports it. */
    public static long valueMicros = 2500000L;
    public static final String AD_SOURCE_NAME = "AdMob Network";

    private final String adUnitId;
    private final boolean rewarded;
    private boolean shown;

    public interface LoadCallback {
        void onAdLoaded(FullScreenAd ad);

        void onAdFailedToLoad(String error);
    }

    public interface ContentCallback {
        void onAdShowed();

        void onAdFailedToShow(String error);

        void onPaidImpression(long valueMicros, String adSourceName);

        void onAdClicked();

        void onUserEarnedReward();

        void onAdDismissed();
    }

    private FullScreenAd(String adUnitId, boolean rewarded) {
        this.adUnitId = adUnitId;
        this.rewarded = rewarded;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final boolean rewarded,
                            final LoadCallback callback) {
        main(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad("Invalid ad unit id");
                } else {
                    callback.onAdLoaded(new FullScreenAd(adUnitId, rewarded));
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity, final ContentCallback callback) {
        final boolean again = shown;
        shown = true;
        main(new Runnable() {
            @Override
            public void run() {
                if (again) {
                    callback.onAdFailedToShow("The ad has already been shown");
                    return;
                }
                callback.onAdShowed();
                callback.onPaidImpression(valueMicros, AD_SOURCE_NAME);
                if (rewarded) {
                    callback.onUserEarnedReward();
                }
                callback.onAdDismissed();
            }
        });
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
