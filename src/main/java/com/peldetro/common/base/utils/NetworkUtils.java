package com.peldetro.common.base.utils;

import android.content.Context;

import org.brironor.base.lib.utils.NetUtils;

/**
 * Connectivity checks of the ad SDK.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
