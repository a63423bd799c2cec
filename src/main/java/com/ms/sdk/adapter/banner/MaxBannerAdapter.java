package com.ms.sdk.adapter.banner;

import android.view.View;

/**
 * An AppLovin MAX banner. This build's mediation is AdMob (mediation.AdFlags), so MAX is not built
 * in: every load fails, and BannerAdapterFactory does not create this adapter while the flag is off.
 */
public class MaxBannerAdapter extends BannerAdapter {
    @Override
    protected void requestBanner(String adUnitId) {
        onNetworkLoadFailed("max banner is not built into this SDK");
    }

    @Override
    public View getAdView() {
        return null;
    }
}
