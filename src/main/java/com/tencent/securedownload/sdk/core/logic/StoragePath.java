package com.tencent.securedownload.sdk.core.logic;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.io.File;

public final class StoragePath {
    private StoragePath() {
    }

    /** The app's download folder on external storage, or null without one. */
    public static String getDefaultPath() {
        File dir = SdkGlobals.context.getExternalFilesDir("download");
        return dir == null ? null : dir.getPath();
    }
}
