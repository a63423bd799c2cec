package debug;

import com.peldetro.common.CommonSettings;

/**
 * Whether the ad SDK logs its load steps in detail: on in debug mode (MsSDK.setDebuggable).
 */
public class DebugFlags {
    public static boolean isDebugEnabled() {
        return CommonSettings.isDebug();
    }
}
