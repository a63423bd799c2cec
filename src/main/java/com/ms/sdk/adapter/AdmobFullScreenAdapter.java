/*
 * Loads and shows one AdMob full-screen ad, choosing the rewarded or interstitial API from the
 * flag fixed at construction. requestAd stores the loaded ad and reports through MsBaseAdapter's
 * onNetworkLoaded or onNetworkLoadFailed, which drive the load callback. showAd, reached through
 * MsBaseAdapter.show, attaches a content callback and a paid-event listener that turn AdMob events
 * into MsBaseAdListener calls. destroy drops both ad references, so nothing is left to show
 * afterwards.
 */
package com.ms.sdk.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ms.sdk.MsSDK;

import org.json.JSONObject;

import adconfig.AdConfig;
import app.ads.request.AdRequestFactory;

/**
 * An AdMob interstitial or rewarded ad. The impression data handed to the wrapper is AdMob's paid
 * event: revenue in micros, ad unit and ad source.
 */
public class AdmobFullScreenAdapter extends MsBaseAdapter {
    private final boolean rewarded;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    public AdmobFullScreenAdapter(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    protected void requestAd(String adUnitId) {
        Context context = MsSDK.getContext();
        // A new request is built for each load from an AdConfig over the current SDK context.
        AdRequest request = new AdRequestFactory(new AdConfig(context)).build();
        // Only the field matching the rewarded flag is ever set or read by a given instance.
        if (rewarded) {
            RewardedAd.load(context, adUnitId, request, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd loadedAd) {
                    // The ad is stored before onNetworkLoaded, so anything the load callback does
                    // next already finds it ready to show.
                    rewardedAd = loadedAd;
                    onNetworkLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    onNetworkLoadFailed(error.getMessage());
                }
            });
        } else {
            InterstitialAd.load(context, adUnitId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd loadedAd) {
                    interstitialAd = loadedAd;
                    onNetworkLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    onNetworkLoadFailed(error.getMessage());
                }
            });
        }
    }

    @Override
    protected void showAd() {
        // The listener is captured at show time, so later events still reach it even after
        // restoreForPreload or destroy clears the field.
        final MsBaseAdListener showListener = listener;
        Context context = MsSDK.getContext();
        // With no loaded ad, or when the SDK context is not an Activity (for example an
        // application context), the failure is reported and nothing is shown; show() has already
        // marked the adapter shown, so it is no longer valid.
        if ((rewarded ? rewardedAd == null : interstitialAd == null) || !(context instanceof Activity)) {
            if (showListener != null) {
                showListener.onAdOpenFail("no ad or no activity to show it");
            }
            return;
        }
        FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (showListener != null) showListener.onAdOpened();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (showListener != null) showListener.onAdOpenFail(error.getMessage());
            }

            @Override
            public void onAdClicked() {
                if (showListener != null) showListener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (showListener != null) showListener.onAdClosed();
            }
        };
        if (rewarded) {
            rewardedAd.setFullScreenContentCallback(contentCallback);
            // The ad unit id and response info are read now and captured by the paid listener,
            // which reports them with each paid event.
            rewardedAd.setOnPaidEventListener(paidListener(showListener, rewardedAd.getAdUnitId(), rewardedAd.getResponseInfo()));
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    if (showListener != null) showListener.onAdRewarded();
                }
            });
        } else {
            interstitialAd.setFullScreenContentCallback(contentCallback);
            interstitialAd.setOnPaidEventListener(paidListener(showListener, interstitialAd.getAdUnitId(), interstitialAd.getResponseInfo()));
            interstitialAd.show((Activity) context);
        }
    }

    /**
     * Turns AdMob's paid event into the impression JSON: revenue stays in micros, so a value of
     * 1500 is 0.0015 in the ad's currency, and no currency is added. Any exception while building
     * it, such as no loaded adapter response info, is caught and no impression is reported.
     */
    private static OnPaidEventListener paidListener(final MsBaseAdListener showListener, final String adUnitId,
                                                    final ResponseInfo responseInfo) {
        return new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue value) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("revenue", value.getValueMicros());
                    data.put("UnitId", adUnitId);
                    data.put("AdSourceName", responseInfo.getLoadedAdapterResponseInfo().getAdSourceName());
                    if (showListener != null) showListener.onImpression(data.toString());
                } catch (Exception ignored) {
                }
            }
        };
    }

    @Override
    public void destroy() {
        // The base class clears the loaded flag, listener and load callback first; with the ad
        // references gone, a later showAd reports onAdOpenFail.
        super.destroy();
        interstitialAd = null;
        rewardedAd = null;
    }
}
