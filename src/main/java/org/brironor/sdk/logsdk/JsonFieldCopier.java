package org.brironor.sdk.logsdk;

import java.util.HashMap;

import org.json.JSONObject;

public final class JsonFieldCopier {
    /**
     * 把 json 中 srcKey 的值存入 target 的 targetKey，并返回 json 中 returnKey 的值
     */
    public static String putAndGetField(JSONObject json, String srcKey, HashMap target,
                                        String targetKey, String returnKey) {
        AnalyticsLogger.putIfNotNull(target, targetKey, json.optString(srcKey));
        return json.optString(returnKey);
    }
}
