/*
 * Holds one ad type's parsed network entries and its upstream placement name; subclasses supply
 * the ad type and the request strategy that RequestStrategyFactory uses when loading it.
 */
package com.ms.sdk.managerad.config;

import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.strategy.RequestStrategyFactory;

import java.util.ArrayList;

public abstract class ConfigItem {
    /**
     * Starts empty, and the parse methods set a list only when the config has entries, so parsed
     * items never return null here.
     */
    private ArrayList<MsAffInfo> affInfos = new ArrayList();
    private String upPlacement;

    public abstract MsAdType getAdType();

    // 策略类型
    public abstract RequestStrategyFactory.Type getStrategyType();

    public ArrayList<MsAffInfo> getAffInfos() {
        return affInfos;
    }

    public String getUpPlacement() {
        return upPlacement;
    }

    public void setAffInfos(ArrayList<MsAffInfo> affInfos) {
        this.affInfos = affInfos;
    }

    public void setUpPlacement(String upPlacement) {
        this.upPlacement = upPlacement;
    }

    @Override
    public String toString() {
        return "ConfigItem{" + "mAffInfos=" + affInfos + ", mUpPlacement='" + upPlacement + "'" + '}';
    }
}
