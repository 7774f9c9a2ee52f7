/*
 * Judges each permission by building a per-permission checker from the factory in the
 * check.checker package and calling its hasPermission. PermissionCheckerFactory uses this class as
 * its fallback, and CompositePermissionChecker uses it as its second test.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.PermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionCheckerFactory;

import java.util.Arrays;
import java.util.List;

public class TestPermissionChecker implements PermissionChecker {
    private static final String TAG = TestPermissionChecker.class.getSimpleName() + "heinz";

    public TestPermissionChecker() {
        LogUtil.warn("TestPermissionChecker");
    }

    @Override
    public final boolean check(Context context, String... permissions) {
        final List<String> permissionList = Arrays.asList(permissions);
        return TestPermissionChecker.hasAllPermissions(context, permissionList);
    }

    /**
     * 检测所有权限中是否有不可用的权限
     */
    public static boolean hasAllPermissions(Context context, List<String> list) {
        LogUtil.warn("hasPermission " + list);

        /**
         * 空集合即为true
         */
        if (list == null || list.size() == 0) {
            return true;
        }

        // Null or empty names are skipped, so a list made only of such names returns true. The
        // first name whose checker says no returns false, and the rest are not checked.
        for (String perm : list) {
            if (perm != null && !TextUtils.isEmpty(perm)) {

                if (!PermissionCheckerFactory.createChecker(perm).hasPermission(context)) {
                    LogUtil.warn("CHECK FALSE :" + perm);
                    return false;
                } else {
                    LogUtil.warn("CHECK TRUE :" + perm);
                }
            }
        }
        return true;
    }
}
