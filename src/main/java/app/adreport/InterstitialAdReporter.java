/*
 * Configures BaseAdReporter for interstitial ads. The INTERSTITIAL type makes reportStart repeat
 * extra under AD_POS_ID, and each hook returns the interstitial event name for its lifecycle step.
 * Errors share AD_ERROR_EVENT with the reward-video reporter.
 */
package app.adreport;

import com.ms.sdk.adapter.common.MsAdType;

import com.ms.sdk.string.AdEventStrings;

public class InterstitialAdReporter extends BaseAdReporter {
    @Override
    public MsAdType getAdType() {
        return MsAdType.INTERSTITIAL;
    }

    @Override
    public String getImpressionEvent() {
        return AdEventStrings.INTERSTITIAL_IMPRESSION_EVENT;
    }

    @Override
    public String getCloseEvent() {
        return AdEventStrings.INTERSTITIAL_CLOSE_EVENT;
    }

    /**
     * Shared with the reward-video reporter, so errors from both ad types land under one event
     * name.
     */
    @Override
    public String getErrorEvent() {
        return AdEventStrings.AD_ERROR_EVENT;
    }

    @Override
    public String getClickEvent() {
        return AdEventStrings.INTERSTITIAL_CLICK_EVENT;
    }

    /**
     * Returns an empty name, which reportReward passes straight to the event builder.
     */
    @Override
    public String getRewardEvent() {
        return "";
    }

    @Override
    public String getFilledEvent() {
        return AdEventStrings.INTERSTITIAL_FILLED_EVENT;
    }

    @Override
    public String getStartEvent() {
        return AdEventStrings.INTERSTITIAL_START_EVENT;
    }

    @Override
    public String getCompleteEvent() {
        return AdEventStrings.INTERSTITIAL_COMPLETE_EVENT;
    }
}
