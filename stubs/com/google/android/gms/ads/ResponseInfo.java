package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ResponseInfo (ad service): the ad source that filled the ad.
 */
public final class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo();
    }
}
