package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (ad service): what a banner AdView reports.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
