/*
 * Copies srcKey's string into a JSON target under targetKey through ThinkData.putString, then
 * returns returnKey's string; this is the JSON-target form of JsonFieldCopier.
 */
package org.brironor.sdk.logsdk;

import org.json.JSONObject;

public final class ThinkDataFieldCopier {
    public static String putAndGetThinkDataField(JSONObject json, String srcKey, JSONObject target,
                                                 String targetKey, String returnKey) {
        String val = json.optString(srcKey);
        ThinkData.putString(target, targetKey, val);
        return json.optString(returnKey);
    }
}
