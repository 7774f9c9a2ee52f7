package com.tencent.ep.pushmanu.impl.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataUtil {

    private MetaDataUtil() {
    }

    /**
     * The application's meta-data value under key, or null when it is missing. The values are
     * kept plain in the manifest, so the key index is not used to decode anything.
     */
    public static String getDecrypedMetaData(Context context, String key, int keyIndex) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
