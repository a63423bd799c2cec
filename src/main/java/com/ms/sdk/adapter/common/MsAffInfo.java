package com.ms.sdk.adapter.common;

/**
 * One network entry of a placement's config: network name, its ad unit key, the raw JSON and
 * params, and the game's placement once shown.
 */
public class MsAffInfo {
    private final MsAdType adType;
    public String mAffName;
    public String mAffKey;
    public String mAffJson;
    public String mAffParams;
    public String mCpApId;

    public MsAffInfo(MsAdType adType) {
        this.adType = adType;
    }

    public MsAdType getAdType() {
        return adType;
    }

    /**
     * Unique per format, network and ad unit; LoadManager keys its maps by it.
     */
    public String getPrimaryKey() {
        return adType + "_" + mAffName + "_" + mAffKey;
    }

    @Override
    public String toString() {
        return getPrimaryKey();
    }
}
