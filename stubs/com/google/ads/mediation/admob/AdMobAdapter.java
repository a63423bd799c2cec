package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMob mediation adapter class; the code only names it as the
 * key of its network extras.
 */
public class AdMobAdapter {
}
