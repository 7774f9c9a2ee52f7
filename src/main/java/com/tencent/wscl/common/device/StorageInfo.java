package com.tencent.wscl.common.device;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

/**
 * Sizes of the device's storage in bytes.
 */
public final class StorageInfo {

    private StorageInfo() {
    }

    /** The total size of the internal storage as the system reports it (Android 8 and later). */
    public static long getStorageBytes(Context context) {
        try {
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            return ssm.getTotalBytes(StorageManager.UUID_DEFAULT);
        } catch (Exception e) {
            return getStorageBytes();
        }
    }

    /** The total size of the data partition. */
    public static long getStorageBytes() {
        return totalBytes(Environment.getDataDirectory().getPath());
    }

    /** The total size of a removable SD card, 0 when there is none. */
    public static long getSdCardBytes() {
        try {
            if (!Environment.isExternalStorageRemovable()
                    || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return 0;
            }
            return totalBytes(Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long totalBytes(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
