package util;

import android.content.Context;

import com.peldetro.common.base.utils.NetworkUtils;

/**
 * Whether an ad load may start now: it needs a context and a network.
 */
public class LoadChecker {
    public static boolean canLoad(Context context) {
        return context != null && NetworkUtils.isNetworkAvailable(context);
    }
}
