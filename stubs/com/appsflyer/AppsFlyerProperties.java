/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve:
 * the SDK's key-value properties. */
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {
    public static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();
    public final Map<String, String> values = new HashMap<>();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public void set(String key, String value) {
        values.put(key, value);
    }
}
