/*
 * Finds the external storage volumes the app can reach and sums their sizes. refreshStorageStats
 * calls scanVolumes through initVolumes to build volumePaths and the parallel volumeStats array of
 * {total, available} pairs from getStorageBlocks. It then records the first path and adds up all
 * the pairs. The getters only return these static results. collectExternalVolumes builds the same
 * two fields from the paths that findMountedVolumes parses out of the mount command's output.
 */
package org.brironor.base.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * 存储空间管理
 */
public class StorageVolumes {

    private static String primaryPath;
    /**
     * Row i holds {total, available} for volumePaths index i, or null when that path did not
     * exist.
     */
    private static long[][] volumeStats;
    private static long totalBytes, availableBytes;
    private static ArrayList<String> volumePaths;

    public static void refreshStorageStats(Context ctx) {
        initVolumes(ctx);
        // Index 0 is the primary external storage slot.
        if (volumePaths != null && !volumePaths.isEmpty()) {
            primaryPath = volumePaths.get(0);
        }
        // The totals are reset only when there are stats to sum, so otherwise the previous totals
        // remain; null rows add nothing.
        if (volumeStats != null && volumeStats.length != 0) {
            availableBytes = 0L;
            totalBytes = 0L;
            for (int i = 0; i < volumeStats.length; i++) {
                long[] vol = volumeStats[i];
                if (vol != null) {
                    totalBytes += vol[0];
                    availableBytes += vol[1];
                }
            }
        }
    }

    /**
     * Returns null for a path that does not exist, so callers can store a null row instead of
     * failing in StatFs.
     */
    private static long[] getStorageBlocks(String path) {
        File target = new File(path);
        if (!target.exists()) {
            return null;
        }
        StatFs stats = new StatFs(target.getPath());
        long totalSize = stats.getBlockCountLong() * stats.getBlockSizeLong();
        long availableSize = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
        long[] result = new long[2];
        result[0] = totalSize;
        result[1] = availableSize;
        return result;
    }

    /**
     * Returns an empty set when the command fails, because the text stays empty and no line
     * matches; returns null if the parsing throws.
     */
    private static HashSet<String> findMountedVolumes() {
        HashSet<String> outResult = new HashSet<>();
        String result = "";
        try {
            Process p = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
            // Waits for the process to exit before reading its output.
            p.waitFor();
            InputStream ins = p.getInputStream();
            byte[] read = new byte[1024];
            while (ins.read(read) != -1) {
                result += new String(read);
            }
            ins.close();
        } catch (Throwable ths) {
        }
        try {
            String[] lines = result.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // For a line such as "/dev/block/vold/x /mnt/media_rw/ABCD vfat rw,...", only
                // "/mnt/media_rw/ABCD" is kept: it starts with a slash and lacks "vold". The match
                // is case-insensitive, and "rw" must come after the file system name.
                if (!line.toLowerCase(Locale.US).contains("asec")) {
                    if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                        String[] vrr = line.split(" ");
                        for (int j = 0; j < vrr.length; j++) {
                            String split = vrr[j];
                            if (split.startsWith("/") && !split.toLowerCase(Locale.US).contains("vold")) {
                                outResult.add(split);
                            }
                        }
                    }
                }
            }
            return outResult;
        } catch (Throwable e) {
            return null;
        }
    }

    private static void collectExternalVolumes(Context ctx) {
        HashSet<String> paths = findMountedVolumes();
        if (paths.isEmpty()) {
            return;
        }
        File extStorage = Environment.getExternalStorageDirectory();
        String basePath = extStorage == null ? null : extStorage.getAbsolutePath();
        // The primary external directory goes first, so it becomes primaryPath after a refresh.
        volumePaths = new ArrayList<>(paths.size());
        if (basePath != null) {
            volumePaths.add(extStorage.getAbsolutePath());
        }
        Iterator<String> iter = paths.iterator();
        while (true) {
            if (!iter.hasNext()) {
                break;
            }
            String next = iter.next();
            // The two-way prefix test drops the primary path itself and any path that contains it
            // or lies inside it. When basePath is null, no mounted path is added.
            if (basePath != null && !basePath.startsWith(next) && !next.startsWith(basePath)) {
                volumePaths.add(next);
            }
        }
        volumeStats = new long[volumePaths.size()][];
        for (int i = 0; i < volumePaths.size(); i++) {
            volumeStats[i] = getStorageBlocks(volumePaths.get(i));
        }
    }

    private static void initVolumes(Context ctx) {
        scanVolumes(ctx);
    }

    /**
     * Starts from the primary external directory. Each app-specific directory under it replaces
     * slot 0, and each directory on another volume is appended. Null entries are skipped, and if
     * getExternalFilesDirs throws, only the primary path remains.
     */
    private static void scanVolumes(Context ctx) {
        volumePaths = new ArrayList<>(1);
        String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        volumePaths.add(extStorage);
        File[] files = null;
        try {
            files = ctx.getExternalFilesDirs(null);
        } catch (Throwable th) {
        }
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f != null) {
                    String path = f.getAbsolutePath();
                    // If several entries lie under the primary path, the last one wins slot 0.
                    if (path.startsWith(extStorage)) {
                        volumePaths.set(0, path);
                    } else if (!extStorage.startsWith(path)) {
                        volumePaths.add(path);
                    }
                }
            }
        }
        volumeStats = new long[volumePaths.size()][];
        for (int i = 0; i < volumePaths.size(); i++) {
            volumeStats[i] = getStorageBlocks(volumePaths.get(i));
        }
    }

    /**
     * These getters return the values from the last refreshStorageStats: 0 or null before any
     * refresh.
     */
    public static long getExternalAvailableSize() {
        return availableBytes;
    }

    public static String getExternalPath() {
        return primaryPath;
    }

    public static long getExternalTotalSize() {
        return totalBytes;
    }
}
