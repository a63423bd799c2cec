/* Stand-in for the aly ZF log report (com.aly.zflog.ZFLogReport), which no registry serves: it
 * keeps and logs each report. */
package com.aly.zflog;

import android.util.Log;

import java.util.List;

public class ZFLogReport {
    public static final List<String> REPORTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static synchronized void logReport(String uid, String payInfo, String source) {
        String report = uid + " " + source + " " + payInfo;
        REPORTS.add(report);
        Log.i("ZFLogReport", report);
    }
}
