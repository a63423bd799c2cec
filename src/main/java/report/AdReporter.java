/*
 * Each public method picks one rewarded video event key and passes it, with the same four values,
 * to report. report builds one analytics event from them and flushes it at once.
 */
package report;

import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;

import java.util.HashMap;

/**
 * Rewarded video events reported by the game's plugin layer, with the showing network's JSON and
 * request id.
 */
public class AdReporter {
    /**
     * The four values go in under fixed keys, "network" among them; any Throwable while building
     * or sending is swallowed, so a reporting failure never reaches the ad flow.
     */
    private static void report(String eventName, String placement, String affJson, String networkName, String requestId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(AdEventStrings.PLACEMENT, placement);
            params.put(AdEventStrings.AD_PLANET_JSON, affJson);
            params.put(AdEventStrings.KEY_REQUEST_ID, requestId);
            params.put("network", networkName);
            AnalyticsEventBuilder.create().setEventName(eventName).addHashMapParams(params).flush();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the start event key; the impression key is sent separately by reportPluginShowDid.
     */
    public static void reportPluginShow(String placement, String affJson, String networkName, String requestId) {
        report(AdEventStrings.REWARD_VIDEO_START_EVENT, placement, affJson, networkName, requestId);
    }

    public static void reportPluginShowDid(String placement, String affJson, String networkName, String requestId) {
        report(AdEventStrings.REWARD_VIDEO_IMPRESSION_EVENT, placement, affJson, networkName, requestId);
    }

    /**
     * Uses the same close event key as reportRewardClose, so a cancel and a normal close share one
     * event name.
     */
    public static void reportRewardCancel(String placement, String affJson, String networkName, String requestId) {
        report(AdEventStrings.REWARD_VIDEO_CLOSE_EVENT, placement, affJson, networkName, requestId);
    }

    public static void reportRewardClick(String placement, String affJson, String networkName, String requestId) {
        report(AdEventStrings.REWARD_VIDEO_CLICK_EVENT, placement, affJson, networkName, requestId);
    }

    public static void reportRewardClose(String placement, String affJson, String networkName, String requestId) {
        report(AdEventStrings.REWARD_VIDEO_CLOSE_EVENT, placement, affJson, networkName, requestId);
    }

    public static void reportRewardGiven(String placement, String affJson, String networkName, String requestId) {
        report(AdEventStrings.REWARD_VIDEO_REWARD_EVENT, placement, affJson, networkName, requestId);
    }
}
