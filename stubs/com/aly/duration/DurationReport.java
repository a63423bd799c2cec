/* Stand-in for the aly duration report (com.aly.duration.DurationReport), which no registry serves:
 * it measures the time between resume and pause and logs it with the last parameters set. */
package com.aly.duration;

import com.aly.sdk.ALYAnalysis;

public class DurationReport {
    public static long resumedAt = 0;
    public static long totalMillis = 0;
    public static String uid;

    public static void onAppResume() {
        resumedAt = System.currentTimeMillis();
    }

    public static void onAppPause() {
        if (resumedAt == 0) return;
        totalMillis += System.currentTimeMillis() - resumedAt;
        resumedAt = 0;
        ALYAnalysis.log("duration", uid + " " + totalMillis / 1000);
    }

    public static void setParam(String a, String b, String userId, String d) {
        uid = userId;
    }
}
