package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdapterResponseInfo (ad service): every ad comes from AdMob itself.
 */
public final class AdapterResponseInfo {
    public String getAdSourceName() {
        return "AdMob Network";
    }
}
