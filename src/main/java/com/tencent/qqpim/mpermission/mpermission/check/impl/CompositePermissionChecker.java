/*
 * Treats permissions as granted only when both the runtime-grant check and TestPermissionChecker
 * agree on the whole list.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.mpermission.mpermission.check.PermissionChecker;

import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public final class CompositePermissionChecker implements PermissionChecker {

    private MPermissionChecker permissionChecker;
    private TestPermissionChecker testChecker;

    public CompositePermissionChecker() {
        this.permissionChecker = new MPermissionChecker();
        this.testChecker = new TestPermissionChecker();
    }

    @Override
    public final boolean check(Context context, String... permissions) {
        List<String> permissionList = Arrays.asList(permissions);
        // Empty input returns true before either checker runs.
        if (permissionList == null || permissionList.size() == 0) {
            return true;
        }
        // The && short-circuits, so TestPermissionChecker runs only after every permission passes
        // the runtime check. For example, with two permissions of which one is denied at runtime,
        // no TestPermissionChecker test happens at all.
        return MPermissionChecker.hasPermissions(context, permissionList) && TestPermissionChecker.hasAllPermissions(context, permissionList);
    }
}
