/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve. */
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
