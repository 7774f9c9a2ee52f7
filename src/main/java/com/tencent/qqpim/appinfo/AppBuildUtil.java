package com.tencent.qqpim.appinfo;

import android.content.Context;

/**
 * Build id, version name and app key of this build; the work is base.AppBuildUtil's.
 */
public final class AppBuildUtil {

    private AppBuildUtil() {
    }

    public static int getBuildId() {
        return com.tencent.qqpim.base.AppBuildUtil.getBuildNumber();
    }

    public static String getVersionName() {
        return com.tencent.qqpim.base.AppBuildUtil.getVersionName();
    }

    public static String getAppKey(Context context) {
        return com.tencent.qqpim.base.AppBuildUtil.getAppKey(context);
    }
}
