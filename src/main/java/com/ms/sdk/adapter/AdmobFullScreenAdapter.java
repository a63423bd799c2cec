package com.ms.sdk.adapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;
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
    private FullScreenAd ad;

    public AdmobFullScreenAdapter(boolean rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    protected void requestAd(String adUnitId) {
        Context context = MsSDK.getContext();
        FullScreenAd.load(context, adUnitId, new AdRequestFactory(new AdConfig(context)).build(), rewarded,
                new FullScreenAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(FullScreenAd loadedAd) {
                        ad = loadedAd;
                        onNetworkLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(String error) {
                        onNetworkLoadFailed(error);
                    }
                });
    }

    @Override
    protected void showAd() {
        final MsBaseAdListener showListener = listener;
        Context context = MsSDK.getContext();
        if (ad == null || !(context instanceof Activity)) {
            if (showListener != null) {
                showListener.onAdOpenFail("no ad or no activity to show it");
            }
            return;
        }
        ad.show((Activity) context, new FullScreenAd.ContentCallback() {
            @Override
            public void onAdShowed() {
                if (showListener != null) showListener.onAdOpened();
            }

            @Override
            public void onAdFailedToShow(String error) {
                if (showListener != null) showListener.onAdOpenFail(error);
            }

            @Override
            public void onPaidImpression(long valueMicros, String adSourceName) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("revenue", valueMicros);
                    data.put("UnitId", ad.getAdUnitId());
                    data.put("AdSourceName", adSourceName);
                    if (showListener != null) showListener.onImpression(data.toString());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdClicked() {
                if (showListener != null) showListener.onAdClicked();
            }

            @Override
            public void onUserEarnedReward() {
                if (showListener != null) showListener.onAdRewarded();
            }

            @Override
            public void onAdDismissed() {
                if (showListener != null) showListener.onAdClosed();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        ad = null;
    }
}
