package com.tencent.transfer.sdk.softuseinfoupload.processors;

import android.content.Context;

import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;

/**
 * Keeps a softbox usage report with the usage-upload service until the next upload.
 */
public class UsageSaver {

    /** No scene number for softbox usage is given anywhere in the program; this one is ours. */
    private static final int SCENE_SOFTBOX_USAGE = 90146;

    public UsageSaver(Context context) {
    }

    /**
     * The report is kept as one value, "type;source;package;name;versionName;versionCode;size;sourceId".
     */
    public void save(TransferSoftBoxUsageInfoEntity info) {
        SoftUseInfoUploadLogic.add(SCENE_SOFTBOX_USAGE, info.type + ";" + info.source + ";" + info.packageName + ";"
                + info.softName + ";" + info.versionName + ";" + info.versionCode + ";" + info.size + ";" + info.sourceId);
    }
}
