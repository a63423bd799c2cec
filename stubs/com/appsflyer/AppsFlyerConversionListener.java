/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve. */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> map);
    void onConversionDataFail(String s);
    void onAppOpenAttribution(Map<String, String> map);
    void onAttributionFailure(String s);
}
