/*
 * Writes one debug line for a step of an interstitial or rewarded-video load. The three public
 * methods differ only in the step word they pass to log().
 */
package debug;

import log.AdsLog;

/**
 * Debug log of one ad load step: format, placement, network JSON and details.
 */
public class AdEventLog {
    private static void log(String step, boolean isRewardVideo, String placement, String affJson, String... details) {
        StringBuilder sb = new StringBuilder(isRewardVideo ? "[RewardVideo] " : "[Interstitial] ");
        sb.append(step).append(' ').append(placement).append(' ').append(affJson);
        // Null details are skipped. For example, ("begin", true, "p1", "{}", "a", null) gives
        // "[RewardVideo] begin p1 {}, a".
        for (String detail : details) {
            if (detail != null) {
                sb.append(", ").append(detail);
            }
        }
        AdsLog.logDebugInfo(sb.toString());
    }

    public static void logAdBegin(boolean isRewardVideo, String placement, String affJson, String... details) {
        log("begin", isRewardVideo, placement, affJson, details);
    }

    public static void logAdSuccess(boolean isRewardVideo, String placement, String affJson, String... details) {
        log("success", isRewardVideo, placement, affJson, details);
    }

    public static void logAdFailure(boolean isRewardVideo, String placement, String affJson, String... details) {
        log("failure", isRewardVideo, placement, affJson, details);
    }
}
