package com.peldetro.common;

import android.content.Context;

/**
 * Holds the application context for the ad SDK's helpers. CommonSettings.init sets it.
 */
public class AppContextHolder {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
