/*
 * Picks which PermissionChecker judges a single permission, based on how PermissionRegistry
 * classifies it, the SDK level and Build.MANUFACTURER. Dangerous permissions go to the AppOps,
 * runtime-grant or composite checker, or fall back to TestPermissionChecker. Setting-style
 * permissions go through SpecialPermissionCheckerFactory. Anything else falls to
 * TestPermissionChecker. Every call builds a new checker, so no state is shared between calls.
 */
package com.tencent.qqpim.mpermission.mpermission.check;

import android.content.Context;
import android.os.Build;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.check.impl.AppOpsPermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.impl.CompositePermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.impl.MPermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.impl.TestPermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.impl.special.SpecialPermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.impl.special.SpecialPermissionCheckerFactory;
import com.tencent.qqpim.mpermission.mpermission.util.PermissionRegistry;

public class PermissionCheckerFactory {
    private static final String TAG = "b";

    public static PermissionChecker create(Context context, String permission) {
        PermissionChecker permissionChecker;
        new StringBuilder().append(TAG).append("heinz");
        LogUtil.warn("getPermissionChecker " + permission);
        // The dangerous test comes first, so a name that is dangerous never reaches the
        // setting-permission branch.
        if (PermissionRegistry.isDangerous(permission)) {
            boolean manufacturerMatched;
            // At SDK 23 (M) and lower, only the two manufacturer names matched here get
            // AppOpsPermissionChecker; every other device gets TestPermissionChecker.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // 6.0 及以下
                if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    manufacturerMatched = true;
                } else {
                    manufacturerMatched = false;
                }
                if (manufacturerMatched) {
                    permissionChecker = new AppOpsPermissionChecker();
                } else {
                    permissionChecker = new TestPermissionChecker();
                }
            } else {
                // Above SDK 23 the first match wins. AppOps is used when the first manufacturer
                // already reports the permission as always denied, then AppOps for the second
                // manufacturer at SDK 24 or lower; otherwise the runtime-grant or composite
                // checker is used.
                boolean alwaysCanNotGetForXiaoMi = false;
                // 小米机型上，如果权限已经是always denied, 那么执行AppOps检测
                if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") && PermissionRequester.isAlwaysDenied(context, permission)) {
                    alwaysCanNotGetForXiaoMi = true;
                }
                if (alwaysCanNotGetForXiaoMi) {
                    permissionChecker = new AppOpsPermissionChecker();
                } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    permissionChecker = new AppOpsPermissionChecker();
                } else {
                    boolean isOPPOQequirePermission;
                    String[] permissionArray = new String[]{permission};
                    // isOPPOQequirePermission is true only when hasADangerousPermission accepts
                    // this one-element array, the manufacturer matches the third name and SDK is
                    // 25 (N_MR1) or lower. For example, SDK 25 on that manufacturer gives true and
                    // SDK 26 gives false.
                    if (PermissionRegistry.hasADangerousPermission(permissionArray)) {
                        LogUtil.error("Manufacturer  : " + Build.MANUFACTURER + "     ROM : " + Build.DISPLAY + " " + Build.ID + "   SDK_INT : " + Build.VERSION.SDK_INT);
                        if (!Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                            manufacturerMatched = false;
                        } else {
                            manufacturerMatched = true;
                        }
                        isOPPOQequirePermission = manufacturerMatched;
                    } else {
                        isOPPOQequirePermission = false;
                    }

                    // WRITE_CALL_LOG stays on MPermissionChecker even when the composite case
                    // applies. Only other permissions get both the runtime-grant check and the
                    // TestPermissionChecker check.
                    if (!isOPPOQequirePermission || "android.permission.WRITE_CALL_LOG".equals(permission)) {
                        permissionChecker = new MPermissionChecker();
                    } else {
                        LogUtil.warn("ROM " + Build.DISPLAY + " " + Build.ID);
                        permissionChecker = new CompositePermissionChecker();
                    }
                }
            }
        } else if (PermissionRegistry.isSettingPermission(permission)) { // 特殊权限
            // A null from the special factory means the name is not one of its seven known values;
            // TestPermissionChecker then judges it.
            SpecialPermissionChecker specialPermissionChecker = SpecialPermissionCheckerFactory.create(permission);
            if (specialPermissionChecker != null) {
                permissionChecker = specialPermissionChecker;
            } else {
                permissionChecker = new TestPermissionChecker();
            }
        } else {
            // Permissions that are neither dangerous nor setting-type also fall back to
            // TestPermissionChecker.
            permissionChecker = new TestPermissionChecker();
        }
        return permissionChecker;
    }
}
