package com.tencent.qqpim.util;

/**
 * Version codes of the app and of APK files; the work is base.AppBuildUtil's.
 */
public final class AppBuildUtil {

    private AppBuildUtil() {
    }

    public static int getAppVersionCode() {
        return com.tencent.qqpim.base.AppBuildUtil.getAppVersionCode();
    }

    public static int getApkVersionCode(String path) {
        return com.tencent.qqpim.base.AppBuildUtil.getApkVersionCode(path);
    }
}
