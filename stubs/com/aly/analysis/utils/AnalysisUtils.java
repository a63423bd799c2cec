/* Stand-in for the aly analysis helpers (com.aly.analysis.utils.AnalysisUtils), which no registry
 * serves: the report host is the "aly.host" setting (none by default) and the common parameters come
 * from the app's package. */
package com.aly.analysis.utils;

import android.content.Context;

import com.aly.sdk.ALYAnalysis;

import java.util.HashMap;
import java.util.Map;

public class AnalysisUtils {
    public static String getHost(Context context) {
        return System.getProperty("aly.host", "");
    }

    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        params.put("oid", ALYAnalysis.getOpenId(context));
        return params;
    }
}
