package com.tencent.transfer.sdk.softuseinfoupload.logic;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.background.softwaredownload.object.SoftBoxUsageInfoOperateTaskObject;
import com.tencent.transfer.background.softwaredownload.object.SoftBoxUsageInfoOperateTaskObject.OperateType;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.sdk.softuseinfoupload.SoftboxReportIntentService;
import com.tencent.transfer.sdk.softuseinfoupload.processors.TransferSoftBoxUsageInfoEntity;

/**
 * Softbox usage reports: an app's report goes to SoftboxReportIntentService as an ADD, which keeps
 * it, and report() asks the service to upload what is kept. Installs of the download center's
 * apps are kept by the usage-upload service (SoftUseInfoUploadLogic).
 */
public class SoftUseInfoReporter {

    /** Scene of an installed app; the package name is kept as a string value beside its count. */
    private static final int SCENE_INSTALL = 90276;

    /**
     * Reports one app of a softbox list: type 1 for a tap, 2 for an app shown; size is in bytes.
     */
    public static void report(int type, int source, String description, String name, String versionName,
            int versionCode, String summary, boolean canInstall, boolean isUpdate, int size, String url,
            String packageName, String md5, String signature, String sourceId) {
        TransferSoftBoxUsageInfoEntity info = new TransferSoftBoxUsageInfoEntity();
        info.type = type;
        info.source = source;
        info.softName = name;
        info.packageName = packageName;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.size = size;
        info.sourceId = sourceId;
        send(new SoftBoxUsageInfoOperateTaskObject(OperateType.ADD, info), null);
    }

    /** Sends the stored usage records, under this phone's guid. */
    public static void report() {
        send(new SoftBoxUsageInfoOperateTaskObject(OperateType.UPLOAD, null), SharkManager.getInstance().getGuid());
    }

    private static void send(SoftBoxUsageInfoOperateTaskObject task, String guid) {
        Context context = SdkGlobals.context;
        Intent intent = new Intent(context, SoftboxReportIntentService.class);
        intent.putExtra("softboxobject", task);
        intent.putExtra("softboxguid", guid);
        context.startService(intent);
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
