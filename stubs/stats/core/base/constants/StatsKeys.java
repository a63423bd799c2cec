// Stand-in for the aly statistics SDK's request keys (stats.core.base.constants.StatsKeys), an outside
// analytics SDK: only the key the code names.
package stats.core.base.constants;

public final class StatsKeys {
    public static final String DEVICE_INFO = "device_info";
}
