package storage;

import android.os.Environment;

/**
 * State of the shared external storage.
 */
public class StorageChecker {

    /** True when the external storage is mounted, read-only or not. */
    public static boolean canReadExternalFiles() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
