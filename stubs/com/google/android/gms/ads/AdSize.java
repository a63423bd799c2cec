package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize (ad service): the standard banner.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
