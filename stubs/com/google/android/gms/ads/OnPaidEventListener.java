package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' OnPaidEventListener (ad service): an impression that earned money.
 */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
