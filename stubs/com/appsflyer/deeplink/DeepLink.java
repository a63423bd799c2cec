/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve:
 * a deep link's data, shown as its JSON text. */
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    public final JSONObject data;

    public DeepLink(JSONObject data) {
        this.data = data;
    }

    public String getDeepLinkValue() {
        return data.has("deep_link_value") ? data.optString("deep_link_value") : null;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
