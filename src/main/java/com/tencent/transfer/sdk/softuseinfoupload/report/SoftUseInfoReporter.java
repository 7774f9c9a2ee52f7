package com.tencent.transfer.sdk.softuseinfoupload.report;

import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;

/**
 * Softbox usage reports of the download center, kept and sent by the registered usage-upload
 * service (SoftUseInfoUploadLogic).
 */
public class SoftUseInfoReporter {

    /** Scene of an installed app; the package name is kept as a string value beside its count. */
    private static final int SCENE_INSTALL = 90276;

    /** Sends the stored usage records. */
    public static void report() {
        SoftUseInfoUploadLogic.upload(false);
    }

    /** Keeps the name of an installed package that the download center fetched. */
    public static void reportInstall(String packageName) {
        for (DownloadItem item : DownloadManager.getInstance().getDownloadItems()) {
            if (item.packageName != null && item.packageName.equals(packageName)) {
                SoftUseInfoUploadLogic.add(SCENE_INSTALL, packageName);
                return;
            }
        }
    }
}
