package debug;

import log.AdsLog;

/**
 * Debug log of the Unity banner layer: placement, network JSON and what happened.
 */
public class DebugLog {
    public static void log(String placement, String affJson, String message) {
        AdsLog.logDebugInfo("[Banner] " + placement + " " + affJson + " " + message);
    }

    /**
     * parts: placement, network JSON, layout details.
     */
    public static void logLayout(String[] parts) {
        log(parts[0], parts[1], parts[2]);
    }
}
