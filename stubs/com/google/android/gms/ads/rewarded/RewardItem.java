package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem (ad service); the code reads none of it.
 */
public interface RewardItem {
}
