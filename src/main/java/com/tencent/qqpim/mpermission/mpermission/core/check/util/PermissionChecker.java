package com.tencent.qqpim.mpermission.mpermission.core.check.util;

import android.content.Context;

import com.tencent.qqpim.mpermission.mpermission.check.PermissionCheckerFactory;

/**
 * Static checks for screens: each permission is judged by the checker that
 * PermissionCheckerFactory picks for it, so special names such as "NOTIFICATION" or
 * "ACCESSIBILITY_SERVICE" work as well as the system's dangerous permissions.
 */
public final class PermissionChecker {

    public static boolean hasPermission(Context context, String permission) {
        return PermissionCheckerFactory.create(context, permission).check(context, permission);
    }

    /**
     * True only when every permission given is granted; an empty list passes.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }
}
