package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for IronSource's SDK (ad service), the member the ad SDK's debug receiver calls: the
 * test suite is only logged.
 */
public class IronSource {
    public static void launchTestSuite(Context context) {
        Log.i("IronSource", "launchTestSuite");
    }
}
