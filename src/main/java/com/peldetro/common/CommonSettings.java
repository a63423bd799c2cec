package com.peldetro.common;

import android.content.Context;

/**
 * Process-wide settings of the SDK's common layer: the application context and the debug and
 * overseas flags.
 */
public class CommonSettings {
    private static boolean sDebug;
    private static boolean sForeign;

    public static void init(Context context, boolean foreign) {
        AppContextHolder.setContext(context);
        sForeign = foreign;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
