/*
 * Configures BaseAdReporter for reward-video ads. The REWARDVIDEO type makes reportStart add
 * placement, and each hook returns the matching reward-video event name, including a reward event.
 * The click name equals the second event that reportClick always sends, so one click flushes that
 * name twice, the second time with the unit id added.
 */
package app.adreport;

import com.ms.sdk.adapter.common.MsAdType;

import com.ms.sdk.string.AdEventStrings;

public class RewardVideoAdReporter extends BaseAdReporter {
    @Override
    public MsAdType getAdType() {
        return MsAdType.REWARDVIDEO;
    }

    @Override
    public String getImpressionEvent() {
        return AdEventStrings.REWARD_VIDEO_IMPRESSION_EVENT;
    }

    @Override
    public String getCloseEvent() {
        return AdEventStrings.REWARD_VIDEO_CLOSE_EVENT;
    }

    /**
     * The same error event name as the interstitial reporter, so error reports do not tell the two
     * ad types apart by name.
     */
    @Override
    public String getErrorEvent() {
        return AdEventStrings.AD_ERROR_EVENT;
    }

    @Override
    public String getClickEvent() {
        return AdEventStrings.REWARD_VIDEO_CLICK_EVENT;
    }

    @Override
    public String getRewardEvent() {
        return AdEventStrings.REWARD_VIDEO_REWARD_EVENT;
    }

    @Override
    public String getFilledEvent() {
        return AdEventStrings.REWARD_VIDEO_FILLED_EVENT;
    }

    @Override
    public String getStartEvent() {
        return AdEventStrings.REWARD_VIDEO_START_EVENT;
    }

    @Override
    public String getCompleteEvent() {
        return AdEventStrings.REWARD_VIDEO_COMPLETE_EVENT;
    }
}
