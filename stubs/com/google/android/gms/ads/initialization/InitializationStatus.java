package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus (ad service); the code reads none of it.
 */
public interface InitializationStatus {
}
