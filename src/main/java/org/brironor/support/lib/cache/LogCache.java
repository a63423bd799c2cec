/*
 * Appends timestamped log lines to a file in a "cclog" directory on external storage, doing the
 * file work on a dedicated handler thread. The first log call creates the file path, the pending
 * list and the handler, and posts a cleanup of old log files. Each later call adds a line to
 * pendingLines and, when the writer is idle, posts flushTask 20 ms later. writeState links the
 * two: 0 idle, 1 scheduled, 2 taking the buffer, 3 writing, 4 written. flushTask reposts itself
 * while the state is above 2, so it keeps running until a pass finds the list empty.
 */
package org.brironor.support.lib.cache;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.brironor.base.lib.utils.StorageVolumes;

public class LogCache {
    public static byte writeState;
    /**
     * Assigned last during setup, after the list and handler exist; a non-null value lets later
     * log calls skip setup.
     */
    public static volatile String logPath;
    public static ArrayList<String> pendingLines;
    public static Handler handler;
    public static Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            // Once more than 16 log files exist, remove those older than two days.
            File dir = new File(logPath).getParentFile();
            if (dir.exists()) {
                File[] files = dir.listFiles();
                // Ages are checked only when there are more than 16 entries; e.g. 17 files of
                // which 5 are three days old leaves 12.
                if (files.length > 16) {
                    for (File file : files) {
                        if ((System.currentTimeMillis() - file.lastModified()) / 1000 > 172800) {
                            file.delete();
                        }
                    }
                }
            }
        }
    };

    public static byte setWriteState(byte writeStatex) {
        LogCache.writeState = writeStatex;
        return writeStatex;
    }

    public static String getLogPath() {
        return logPath;
    }

    public static byte getWriteState() {
        return writeState;
    }

    public static ArrayList getPendingLines() {
        return pendingLines;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            Writer writer = null;
            try {
                writeState = 2;
                ArrayList tempList;
                // The buffer is copied and cleared under its lock, so log() can keep appending
                // while the file is written outside the lock.
                synchronized (pendingLines) {
                    tempList = new ArrayList(pendingLines);
                    pendingLines.clear();
                    if (tempList.isEmpty()) {
                        writeState = 0;
                    } else {
                        writeState = 3;
                    }
                }
                if (!tempList.isEmpty()) {
                    // Append mode, so every pass adds to the same file.
                    writer = new FileWriter(logPath, true);
                    Iterator iter = tempList.iterator();
                    while (iter.hasNext()) {
                        String text = (String) iter.next();
                        writer.write(text);
                    }
                    writeState = 4;
                }
            } catch (Throwable e) {
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                    }
                }
                // States 3 and 4 mean lines were taken this pass, so the list is checked again in
                // 20 ms. A pass that finds it empty leaves 0 and stops, and the next log() call
                // restarts it; an exception mid-write leaves 3, so the task still reposts.
                if (writeState > 2) {
                    handler.postDelayed(this, 20);
                }
            }
        }
    };

    public static String currentTimestamp() {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between calling
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void ensureHandler() {
        // Creates the handler thread only once; all file work for the log runs on its looper.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("game_cache_" + "cclog");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void log(String text) {
        if (logPath == null) {
            // Setup runs under the class lock, and the pendingLines == null test stops a second
            // waiting thread from repeating it. With no external path nothing is set up, and lines
            // are dropped.
            synchronized (LogCache.class) {
                String sdPath = StorageVolumes.getExternalPath();
                if (sdPath != null && pendingLines == null) {
                    File logDir = new File(sdPath, "cclog");
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
                    File logFile = new File(logDir, "log_" + format1.format(new Date()) + ".txt");
                    // Names have one-second precision, so a file from the same second is replaced.
                    if (logFile.exists()) {
                        logFile.delete();
                    }
                    pendingLines = new ArrayList(10);
                    ensureHandler();
                    LogCache.logPath = logFile.getAbsolutePath();
                    handler.post(cleanupTask);
                }
            }
        }

        text = currentTimestamp() + " " + text + "\n";
        if (pendingLines != null) {
            synchronized (pendingLines) {
                pendingLines.add(text);
                // Only the call that finds the writer idle schedules flushTask, so a burst of
                // lines shares one pass.
                if (writeState == 0) {
                    writeState = 1;
                    handler.postDelayed(flushTask, 20);
                }
            }
        }
    }
}
