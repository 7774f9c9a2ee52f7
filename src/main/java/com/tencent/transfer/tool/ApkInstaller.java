package com.tencent.transfer.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqpim.fileuri.FileUriHelper;
import com.tencent.transfer.install.InstallHelper;

import java.io.File;

/**
 * Hands a package to the system installer. With forResult the installer is started for a result
 * under requestCode, so the screen hears in onActivityResult when it is closed.
 */
public final class ApkInstaller {
    private ApkInstaller() {}

    /** Returns false when the file is missing or no installer could be started. */
    public static boolean install(String apkPath, Activity activity, boolean forResult, int requestCode) {
        if (!forResult) {
            return InstallHelper.install(apkPath, activity);
        }
        if (TextUtils.isEmpty(apkPath) || activity == null || !new File(apkPath).exists()) {
            return false;
        }
        try {
            Uri uri = FileUriHelper.getUriFromPath(apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
