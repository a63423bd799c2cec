/*
 * Holds the SDK's service host names as mutable statics that ApiClient reads to seed its IP cache.
 */
package net;

public class Domains {
    public static boolean enabled = true;
    public static String reportAdsHost = "report-ads.sdkhost.example";
    public static String reportHost = "report.sdkhost.example";
    /**
     * Computed once at class load; changing reportAdsHost later leaves reportUrl unchanged.
     */
    public static String reportUrl = "https://" + reportAdsHost + "/";
    public static String statHost = "stat-cn.sdkhost.example";
    public static String confCnHost = "conf-cn.sdkhost.example";
    public static String confHost = "conf.sdkhost.example";

    public Domains() {
        super();
    }
}
