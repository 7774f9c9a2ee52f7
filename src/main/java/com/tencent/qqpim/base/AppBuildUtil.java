package com.tencent.qqpim.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.tool.ChannelConfig;
import com.tencent.wscl.device.PackageVersionUtil;

/**
 * Facts of this build of the app: its build number (the package's version code), version name,
 * app key, and the version code of an APK file.
 */
public final class AppBuildUtil {

    private AppBuildUtil() {
    }

    /** The build number of the installed app (its version code). */
    public static int getBuildNumber() {
        return PackageVersionUtil.getVersionCode();
    }

    public static String getVersionName() {
        return PackageVersionUtil.getVersionName();
    }

    public static String getVersionName(Context context) {
        return getVersionName();
    }

    public static int getAppVersionCode() {
        return PackageVersionUtil.getVersionCode();
    }

    /** The version code of the APK file at path, 0 when it is no readable APK. */
    public static int getApkVersionCode(String path) {
        if (path == null || SdkGlobals.appContext == null) {
            return 0;
        }
        PackageInfo info = SdkGlobals.appContext.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppKey(Context context) {
        return ChannelConfig.getAppKey();
    }

    /** "versionName;build;model;sdk", the client description sent to the server. */
    public static String getClientInfo(Context context) {
        return getVersionName() + ";" + getBuildNumber() + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT;
    }
}
