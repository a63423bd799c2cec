/*
 * Writes SDK messages to the Android log under one shared, settable tag. Debug-level output goes
 * through logDebugWithThrowable and logDebugInfo, which print only while the static DEBUG flag is
 * set. That flag is set by setDebug, or by initDebugFlag when it finds a marker file. logInfo and
 * logError print regardless of the flag and add a fixed prefix.
 */
package log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class AdsLog {
    /**
     * Shared by all callers and read on each debug call; once it is true, initDebugFlag stops
     * looking for the marker file.
     */
    public static boolean DEBUG = false;
    public static String TAG = "AdsSdk_Base_";

    public static void logDebug(String message) {
    }

    public static void logDebugMessage(String message) {
        // Delegates with no throwable, so the entry is printed at error level under TAG like the
        // other debug messages.
        AdsLog.logDebugWithThrowable(message, ((Throwable)null));
    }

    public static void logDebugWithThrowable(String message, Throwable throwable) {
        if(DEBUG) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void logDebugInfo(String message) {
        if(DEBUG) {
            Log.i(TAG, message);
        }
    }

    public static void logThrowable(Throwable throwable) {
        AdsLog.logDebugWithThrowable(null, throwable);
    }

    public static void setDebug(boolean debug) {
        AdsLog.DEBUG = debug;
    }

    public static void setTag(String tag) {
        AdsLog.TAG = tag;
    }

    public static void logInfo(String message) {
        // A null message is dropped; any other is prefixed with "cplog: " and printed whether or
        // not DEBUG is set.
        if(message == null) {
            return;
        }

        Log.i(TAG, "cplog: " + message, ((Throwable)null));
    }

    public static void logError(String message) {
        if(message == null) {
            return;
        }

        Log.e(TAG, "cplog: " + message, ((Throwable)null));
    }

    public static void logWarn(String message) {
    }

    public static void logVerbose(String msg) {
    }

    public static void logReleaseMessage(String msg) {
        AdsLog.logReleaseWithThrowable(msg, null);
    }

    public static void logReleaseWithThrowable(String msg, Throwable throwable) {
    }

    public static void logReleaseThrowable(Throwable throwable) {
        AdsLog.logReleaseWithThrowable(null, throwable);
    }


    // Debug logging is switched on when a log.txt file exists in the app's external files directory.
    public static void initDebugFlag(Context context) {
        String absolutePath;
        // A null context skips the check, and any exception from storage access is swallowed,
        // leaving DEBUG false.
        if(!DEBUG && context != null) {
            try {
                if(storage.StorageChecker.canReadExternalFiles()) {
                    File externalFilesDir = context.getExternalFilesDir("");
                    if(externalFilesDir != null && externalFilesDir.exists()) {
                        absolutePath = externalFilesDir.getAbsolutePath();
                        if(!TextUtils.isEmpty(absolutePath)) {
                            File directory = new File(absolutePath);
                            // Both the directory and the marker file must exist; the flag is never
                            // turned off here.
                            if(directory.exists() && new File(directory, "log.txt").exists()) {
                                AdsLog.setDebug(true);
                                return;
                            }
                        }
                    }
                }
            }
            catch(Throwable ignored) {
            }
        }
    }
}
