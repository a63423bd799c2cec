package com.peldetro.common;

import android.content.Context;

/**
 * The context the SDK's network layer uses; it is the one AppContextHolder holds.
 */
public class ProxyCallback {
    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
