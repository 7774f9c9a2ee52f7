/*
 * Judges permissions by the platform runtime grant state. check hands the varargs as a list to
 * hasPermissions, which asks Context.checkPermission about each name for this process's pid and
 * uid. hasPermissions is public and static, so CompositePermissionChecker calls it directly
 * without an instance.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.PermissionChecker;

import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class MPermissionChecker implements PermissionChecker {
    private static final String TAG = "c";

    public MPermissionChecker() {
        LogUtil.warn("MPermissionChecker");
    }

    @Override
    public final boolean check(Context context, String... permissions) {
        List<String> permissionList = Arrays.asList(permissions);
        return MPermissionChecker.hasPermissions(context, permissionList);
    }

    /**
     * 通用方法,检测指定权限是否可用
     */
    public static boolean hasPermissions(Context context, List<String> list) {
        // A null or empty list counts as granted.
        if (list != null && list.size() != 0) {
            for (String permission : list) {
                // Only PERMISSION_DENIED fails, and the first denied name ends the scan with
                // false; the remaining names are not checked.
                if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                        == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        }
        return true;
    }
}
