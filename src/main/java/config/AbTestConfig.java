package config;

/**
 * A/B-test request settings: the path of the A/B-test endpoint on the analytics host.
 */
public final class AbTestConfig {

    private static final String PATH = "/abtest";

    public static String getPath() {
        return PATH;
    }
}
