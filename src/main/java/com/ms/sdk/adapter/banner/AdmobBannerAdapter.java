/*
 * Loads an AdMob banner into one AdView, which the wrapper takes through getAdView. The view is
 * built on the first request and reused by every reload, while each request installs a fresh
 * listener and ad request. A load is reported through BannerAdapter's onNetworkLoaded, a failure
 * through onNetworkLoadFailed and a click through onNetworkClicked.
 */
package com.ms.sdk.adapter.banner;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ms.sdk.MsSDK;

import org.json.JSONObject;

import adconfig.AdConfig;
import app.ads.request.AdRequestFactory;

/**
 * An AdMob banner. The data handed to the wrapper on load names the ad unit.
 */
public class AdmobBannerAdapter extends BannerAdapter {
    private AdView adView;

    @Override
    protected void requestBanner(final String adUnitId) {
        // The unit id and BANNER size are set only when the view is created; later requests keep
        // them.
        if (adView == null) {
            adView = new AdView(MsSDK.getContext());
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.BANNER);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If building the JSON throws, the load is still reported, with empty data.
                String data = "";
                try {
                    data = new JSONObject().put("UnitId", adUnitId).toString();
                } catch (Exception ignored) {
                }
                onNetworkLoaded(data);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                onNetworkLoadFailed(error.getMessage());
            }

            @Override
            public void onAdClicked() {
                onNetworkClicked();
            }
        });
        adView.loadAd(new AdRequestFactory(new AdConfig(MsSDK.getContext())).build());
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        // After the base state is cleared, the view is destroyed and dropped, so the next request
        // builds a new one.
        super.destroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
