/*
 * Probes external storage read access by checking that the storage root gives a positive
 * modification time and a readable listing. States in which the probe cannot tell return true,
 * while an unreadable root or any exception returns false.
 */
package com.tencent.qqpim.mpermission.mpermission.check.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

import java.io.File;

public class SdCardPermissionCheck implements PermissionChecker {

    private static final String TAG = "a";

    @Override
    public final boolean hasPermission(Context context) {
        LogUtil.warn("test");
        try {
            // Storage that is not mounted, or a root that does not exist, cannot be probed, so
            // both report true.
            if (!TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                return true;
            }
            File storageDir = Environment.getExternalStorageDirectory();
            if (!storageDir.exists()) {
                return true;
            }
            long lastModified = storageDir.lastModified();
            String[] list = storageDir.list();
            // File.list returns null when the directory cannot be read, and a zero time means it
            // could not be stat'ed; either is taken as denied.
            if (lastModified <= 0 || list == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        return false;
    }

}
