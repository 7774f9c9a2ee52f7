package com.tencent.qqpim.common;

/**
 * Facts of this build of the app; the work is base.AppBuildUtil's.
 */
public final class AppBuildUtil {

    private AppBuildUtil() {
    }

    public static int getBuild() {
        return com.tencent.qqpim.base.AppBuildUtil.getBuildNumber();
    }

    public static int getBuildNo() {
        return com.tencent.qqpim.base.AppBuildUtil.getBuildNumber();
    }

    public static int getAppVersionCode() {
        return com.tencent.qqpim.base.AppBuildUtil.getAppVersionCode();
    }

    public static int getApkVersionCode(String path) {
        return com.tencent.qqpim.base.AppBuildUtil.getApkVersionCode(path);
    }
}
