package com.ms.sdk.adapter.banner;

import android.view.View;

/**
 * An IronSource banner. This build's mediation is AdMob (mediation.AdFlags), so IronSource is not
 * built in: every load fails, and BannerAdapterFactory does not create this adapter while the flag
 * is off.
 */
public class IronsourceBannerAdapter extends BannerAdapter {
    @Override
    protected void requestBanner(String adUnitId) {
        onNetworkLoadFailed("ironsource banner is not built into this SDK");
    }

    @Override
    public View getAdView() {
        return null;
    }
}
