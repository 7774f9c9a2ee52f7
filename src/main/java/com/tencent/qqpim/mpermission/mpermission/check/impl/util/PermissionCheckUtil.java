/*
 * Entry point that checks several permissions one at a time. For each name it builds a checker
 * through PermissionCheckerFactory and passes only that name to it.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.util;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.PermissionCheckerFactory;

public class PermissionCheckUtil {

    private static final String TAG = "a";

    /**
     * 检测权限是否已获取
     */
    public static boolean check(Context context, String... permissions) {
        new StringBuilder().append(TAG).append("heinz");
        LogUtil.warn("checkPermission " + permissions);

        boolean allow = false;

        // Stops at the first denied name and returns false; an empty array returns true. For
        // example, with CAMERA then READ_SMS, a denied CAMERA means READ_SMS is never checked.
        for (String perm : permissions) {

            if (PermissionCheckerFactory.create(context, perm).check(context, perm)) {
                LogUtil.error("PERMISSION ALLOWED : " + perm);
            } else {
                LogUtil.error("PERMISSION DENIED : " + perm);
                return allow;
            }
        }

        allow = true;
        return allow;
    }
}
