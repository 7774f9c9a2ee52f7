package com.tencent.transfer.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqpim.fileuri.FileUriHelper;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer; InstallBroadcastReceiver hears when it is done.
 */
public final class InstallHelper {

    private InstallHelper() {}

    /**
     * Returns false when the file is missing or no installer could be started.
     */
    public static boolean install(String apkPath, Context context) {
        if (TextUtils.isEmpty(apkPath) || context == null || !new File(apkPath).exists()) {
            return false;
        }
        try {
            Uri uri = FileUriHelper.getUriFromPath(apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
