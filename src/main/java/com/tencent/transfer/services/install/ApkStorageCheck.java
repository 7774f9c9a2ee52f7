package com.tencent.transfer.services.install;

import android.os.Environment;

import java.io.File;

/**
 * Where received archives may lie, and what happens to one that fails the checks.
 */
final class ApkStorageCheck {

    private ApkStorageCheck() {
    }

    /**
     * The external storage root ending with a separator, or null when no external storage is
     * mounted.
     */
    static String getStorageRoot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Deletes an archive that is not a valid zip or names another package, so that it is not
     * offered for installation again. A null path does nothing.
     */
    static void onInvalidApk(String apkPath) {
        if (apkPath != null) {
            new File(apkPath).delete();
        }
    }
}
