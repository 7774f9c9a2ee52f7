package com.tencent.transfer.services.soft;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.object.SoftItem2;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.tool.ApkInstaller;
import com.tencent.transfer.tool.TransferPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Received packages on disk and the recommended software's package. */
public final class SoftUtils {
    private SoftUtils() {}

    /** Where a software stands, as SoftwareDownloadManager reports it. */
    public static final class SoftState {
        public static final int NOT_DOWNLOADED = ApkInstallChecker.PackageStatus.INVALID;
        public static final int DOWNLOADED = ApkInstallChecker.PackageStatus.VALID;
        public static final int INSTALLED = ApkInstallChecker.PackageStatus.INSTALLED;
    }

    /** The package file a download of this software is saved to. */
    public static String getApkPath(String packageName) {
        return TransferPaths.SOFTWARE_DIR + packageName + ".apk";
    }

    public static boolean installSoft(String packageName, String path, Activity activity,
            boolean forResult, int requestCode) {
        return ApkInstaller.install(path, activity, forResult, requestCode);
    }

    /**
     * One row per .apk file in the folder. Label, package and version come from the archive;
     * an archive that can't be read keeps its file name as its name.
     */
    public static List<SoftItem2> loadApkItems(File dir) {
        List<SoftItem2> items = new ArrayList<SoftItem2>();
        File[] files = dir.listFiles();
        if (files == null) {
            return items;
        }
        PackageManager pm = SdkGlobals.appContext.getPackageManager();
        for (File file : files) {
            String fileName = file.getName();
            if (!file.isFile() || !fileName.toLowerCase().endsWith(".apk")) {
                continue;
            }
            SoftItem2 item = new SoftItem2();
            item.path = file.getAbsolutePath();
            item.name = fileName.substring(0, fileName.length() - 4);
            PackageInfo info = pm.getPackageArchiveInfo(item.path, 0);
            if (info != null) {
                item.packageName = info.packageName;
                item.versionName = info.versionName;
                if (info.applicationInfo != null) {
                    info.applicationInfo.sourceDir = item.path;
                    info.applicationInfo.publicSourceDir = item.path;
                    item.name = String.valueOf(info.applicationInfo.loadLabel(pm));
                    item.icon = info.applicationInfo.loadIcon(pm);
                }
            }
            items.add(item);
        }
        return items;
    }
}
