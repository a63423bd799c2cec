package config;

/**
 * SDK Configuration
 * 广告SDK配置
 */
public final class SdkConfig {

    /** Build type / 构建类型 */
    public static final String buildType = "release";
    /** Distribution channel / 分发渠道 */
    public static final String channel = "foreign";
    /** Package name identifier / 包名标识 */
    public static final String packageName = "com.aly.statistics";
    /** Version code / 版本号 */
    public static final int versionCode = 4205;
    /** Version name / 版本名称 */
    public static final String versionName = "4.2.0.5";
    /**
     * Compile-time constants are inlined into the code that reads them, so changing them needs
     * those callers recompiled.
     */
    public static final boolean isEnabled = true;
    public static final boolean isTest = false;
    /** Debug mode / 调试模式 */
    public static final boolean isDebug = false;
}
