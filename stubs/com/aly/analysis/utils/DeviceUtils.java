/* Stand-in for the aly device helpers (com.aly.analysis.utils.DeviceUtils), which no registry
 * serves: the device info is built from android.os.Build. */
package com.aly.analysis.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static String getDeviceInfo(Context context) {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }
}
