package com.ms.sdk.adapter.common;

/**
 * The ad formats. The name is part of the config keys, e.g. "REWARDVIDEO_" + placement.
 */
public enum MsAdType {
    BANNER,
    INTERSTITIAL,
    REWARDVIDEO
}
