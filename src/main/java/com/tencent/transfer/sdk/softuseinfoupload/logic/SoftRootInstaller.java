package com.tencent.transfer.sdk.softuseinfoupload.logic;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.install.InstallHelper;

/**
 * Installs a downloaded softbox app that waits for its install, and reports it as the screens
 * report a tap.
 */
public class SoftRootInstaller {

    /**
     * installFlag is 0 when the app cannot be installed, 1 for a normal install and 2 otherwise;
     * reportType is the report's type (1 for a tap). Position, style, scene and extra tell where
     * the app was shown.
     */
    public static void rootInstall(String name, String versionName, int versionCode, String filePath,
            DownloadItem.Source source, int installFlag, int reportType, int position,
            DownloadItem.DisplayStyle style, DownloadItem.Scene scene, String extra,
            String packageName, String md5, String signature, String sourceId) {
        SoftUseInfoReporter.report(reportType, source.toInt(), "", name, versionName, versionCode, "",
                installFlag != 0, false, 0, "", packageName, md5, signature, sourceId);
        InstallHelper.install(filePath, SdkGlobals.context);
    }
}
