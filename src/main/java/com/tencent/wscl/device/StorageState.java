package com.tencent.wscl.device;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * State of the shared (external) storage that transfers are saved to.
 */
public final class StorageState {

    /** Below this much free space the storage is taken as full. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private StorageState() {
    }

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Mounted and writable. */
    public static boolean isStorageReady() {
        if (!isMounted()) {
            return false;
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.canWrite();
    }

    /** Mounted with room left for more data. */
    public static boolean isStorageAvailable() {
        if (!isMounted()) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() > MIN_FREE_BYTES;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
