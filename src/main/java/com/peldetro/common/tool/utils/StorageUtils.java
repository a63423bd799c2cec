package com.peldetro.common.tool.utils;

import android.content.Context;

import com.peldetro.common.base.utils.PrefsUtils;

/**
 * Keeps strings the SDK caches, such as the last online config, in its preferences.
 */
public class StorageUtils {
    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        PrefsUtils.putString(context, key, value);
    }
}
