/*
 * Judges usage access through UsageStatsChecker.hasUsageAccess from SDK 21 up. Both flags are
 * false and confirmByUser is empty, so a user confirmation never changes the result.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.util.UsageStatsChecker;

public class UsageStatsPermissionChecker extends SpecialPermissionChecker {

    private static final String TAG = "i";

    public UsageStatsPermissionChecker() {
        super("USAGE_STATS");
    }

    @Override
    boolean judgeByHelper(Context context) {
        LogUtil.warn("checkPermission");

        // Below API 21, usage access counts as granted without asking UsageStatsChecker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return UsageStatsChecker.hasUsageAccess(context);
    }

    @Override
    public boolean isJudgedByHelper() {
        return false;
    }

    @Override
    public boolean isJudgedByUser() {
        return false;
    }

    @Override
    public void confirmByUser(Context context) {
    }

}
