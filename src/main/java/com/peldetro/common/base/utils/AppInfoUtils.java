package com.peldetro.common.base.utils;

import android.content.Context;

/**
 * App facts for the SDK's requests.
 */
public class AppInfoUtils {
    /**
     * The content type of the SDK's requests, whose bodies are form-encoded queries.
     */
    public static String getRequestInfo(Context context) {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
