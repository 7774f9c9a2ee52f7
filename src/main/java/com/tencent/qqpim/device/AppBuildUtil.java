package com.tencent.qqpim.device;

import android.content.Context;

/**
 * Version of this build of the app; the work is base.AppBuildUtil's.
 */
public final class AppBuildUtil {

    private AppBuildUtil() {
    }

    public static int getBuildNo() {
        return com.tencent.qqpim.base.AppBuildUtil.getBuildNumber();
    }

    public static String getVersionName(Context context) {
        return com.tencent.qqpim.base.AppBuildUtil.getVersionName();
    }
}
