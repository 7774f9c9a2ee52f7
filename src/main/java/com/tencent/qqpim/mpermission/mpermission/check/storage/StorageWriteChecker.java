package com.tencent.qqpim.mpermission.mpermission.check.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

import java.io.File;

/**
 * Probes write access to external storage by creating and deleting a file at the storage root.
 * As in SdCardPermissionCheck, a state where nothing can be probed counts as granted.
 */
public class StorageWriteChecker implements PermissionChecker {

    @Override
    public final boolean hasPermission(Context context) {
        try {
            if (!TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                return true;
            }
            File storageDir = Environment.getExternalStorageDirectory();
            if (!storageDir.exists()) {
                return true;
            }
            File probe = new File(storageDir, ".mpermission_write_probe");
            if (probe.exists() || probe.createNewFile()) {
                return probe.delete();
            }
            return false;
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        return false;
    }
}
