package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (ad service): why a load failed.
 */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
