/*
 * Checks whether the app may install packages from unknown sources. From API 26 it asks
 * PackageManager.canRequestPackageInstalls, and on earlier versions the answer is true. Both
 * isJudgedByHelper and isJudgedByUser return false for this permission.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.mpermission.log.LogUtil;

public class PackageInstallPermissionChecker extends SpecialPermissionChecker {

    public PackageInstallPermissionChecker() {
        super("PACKAGE_INSTALL");
    }

    @Override
    boolean judgeByHelper(Context context) {
        boolean verify = true;
        // Installing unknown apps needs its own grant only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            verify = context.getPackageManager().canRequestPackageInstalls();
        }
        // Every result is logged, granted or not, at warn level.
        LogUtil.warn("PackageInstallPermissionChecker result : " + verify);
        return verify;
    }

    @Override
    public boolean isJudgedByHelper() {
        return false;
    }

    @Override
    public boolean isJudgedByUser() {
        return false;
    }
}
