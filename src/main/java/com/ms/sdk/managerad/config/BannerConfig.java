/*
 * Marks banner configuration items: it reports the banner ad type and the Parallel request
 * strategy, while entries and placement come from ConfigItem.
 */
package com.ms.sdk.managerad.config;

import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.managerad.strategy.RequestStrategyFactory;

public class BannerConfig extends ConfigItem {
    @Override
    public MsAdType getAdType() {
        return MsAdType.BANNER;
    }

    @Override
    public RequestStrategyFactory.Type getStrategyType() {
        return RequestStrategyFactory.Type.Parallel;
    }
}
