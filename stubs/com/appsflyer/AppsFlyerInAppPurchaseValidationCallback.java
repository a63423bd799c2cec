/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve. */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerInAppPurchaseValidationCallback {
    void onInAppPurchaseValidationFinished(Map<String, ?> map);
    void onInAppPurchaseValidationError(Map<String, ?> map);
}
