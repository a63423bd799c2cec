/*
 * Reports byte sizes of the system partition, the data partition and external storage, using
 * StatFs block counts times block size. Some getters query StatFs on every call, while
 * refreshStats caches system and data figures in static fields for the others. The combined totals
 * add StorageVolumes' cached external figures, so both refreshStats and
 * StorageVolumes.refreshStorageStats must have run first, or the sums include zeros.
 */
package org.brironor.base.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间管理
 */
public class StorageSpace {

    /**
     * Cached byte counts written only by refreshStats; they stay zero until it succeeds.
     */
    private static long systemTotal, systemAvailable;
    private static long dataTotal, dataAvailable;

    /**
     * Any failure is swallowed, and one thrown while building either StatFs leaves all four cached
     * fields as they were.
     */
    public static void refreshStats() {
        try {
            StatFs rootStats = new StatFs(Environment.getRootDirectory().getPath());
            File dataDir = Environment.getDataDirectory();
            StatFs dataStats = new StatFs(dataDir.getPath());
            long total = rootStats.getBlockCountLong() * rootStats.getBlockSizeLong();
            long available = rootStats.getAvailableBlocksLong() * rootStats.getBlockSizeLong();
            systemTotal = total;
            systemAvailable = available;
            long totalData = dataStats.getBlockCountLong() * dataStats.getBlockSizeLong();
            long availableData = dataStats.getAvailableBlocksLong() * dataStats.getBlockSizeLong();
            dataTotal = totalData;
            dataAvailable = availableData;
        } catch (Throwable ths) {
        }
    }

    /**
     * A live query that ignores the cache; for example, 1000 available blocks of 4096 bytes return
     * 4,096,000.
     */
    public static long getSdcardAvailableBytes() {
        File sdDir = Environment.getExternalStorageDirectory();
        String path = sdDir.getAbsolutePath();
        StatFs stats = new StatFs(path);
        long availableBlocks = stats.getAvailableBlocksLong();
        long blockSize = stats.getBlockSizeLong();
        long result = availableBlocks * blockSize;
        return result;
    }

    public static long getAppExternalAvailableBytes(Context ctx) {
        File extDir = ctx.getExternalFilesDir(null);
        // getExternalFilesDir returns null when the app's external directory is not available, and
        // this reports that as 0 free bytes.
        if (extDir == null) {
            return 0;
        }
        String path = extDir.getPath();
        StatFs stats = new StatFs(path);
        long availableBlocks = stats.getAvailableBlocksLong();
        long blockSize = stats.getBlockSizeLong();
        long result = availableBlocks * blockSize;
        return result;
    }

    public static long getDataAvailableBytes() {
        File dataDir = Environment.getDataDirectory();
        String path = dataDir.getPath();
        StatFs stats = new StatFs(path);
        long availableBlocks = stats.getAvailableBlocksLong();
        long blockSize = stats.getBlockSizeLong();
        long result = availableBlocks * blockSize;
        return result;
    }

    /**
     * Returns the figure from the last refreshStats, which can differ from a fresh
     * getDataAvailableBytes.
     */
    public static long getCachedDataAvailable() {
        return dataAvailable;
    }

    /**
     * For example, 2 GB system plus 10 GB data plus 20 GB external free gives 32 GB; each part is
     * whatever its last refresh stored.
     */
    public static long getTotalAvailableBytes() {
        long vol = StorageVolumes.getExternalAvailableSize();
        return systemAvailable + dataAvailable + vol;
    }

    public static long getDataTotalBytes() {
        return dataTotal;
    }

    public static long getTotalCapacityBytes() {
        long vol = StorageVolumes.getExternalTotalSize();
        return systemTotal + dataTotal + vol;
    }
}
