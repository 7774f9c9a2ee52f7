/*
 * Reads this app's version name and version code from the package manager through
 * SdkGlobals.appContext and caches both in static fields. The context must already be set when
 * either getter is first called. A null name and a code of -1 mean "not loaded yet". A failed
 * lookup caches "" or 0 so it is not retried.
 */
package com.tencent.wscl.device;

import android.content.pm.PackageManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;

public final class PackageVersionUtil {
    private static String versionName = null;
    private static int versionCode = -1;
    /** 获得包版本名称 */
    public static String getVersionName() {
        if (null == versionName) {
            try {
                // PackageInfo.versionName can be null when the manifest omits it; in that case the
                // null check repeats this lookup on every call.
                versionName = SdkGlobals.appContext.getPackageManager().getPackageInfo(SdkGlobals.appContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                versionName = "";
            }
        }
        return versionName;
    }
    
    /** 获得包版本号 */
    public static int getVersionCode() {
        // Calls are not synchronized, so two threads calling at the same time can both run the
        // lookup, and both write the same value.
        if (-1 == versionCode) {
            try {
                versionCode = SdkGlobals.appContext.getPackageManager().getPackageInfo(SdkGlobals.appContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                versionCode = 0;
            }
        }
        return versionCode;
    }
}
