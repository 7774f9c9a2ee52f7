package com.tencent.securedownload.sdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The channel the app was published through, from its manifest meta-data "CHANNEL". */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    /** Returns the channel, or String.valueOf(defValue) when the manifest names none. */
    public static String getChannel(Context context, int defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                return String.valueOf(meta.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(defValue);
    }
}
