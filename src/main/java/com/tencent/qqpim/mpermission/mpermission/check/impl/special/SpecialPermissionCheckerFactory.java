/*
 * Maps a setting-permission name to a new checker for it, matching by exact, case-sensitive string
 * equality.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

public final class SpecialPermissionCheckerFactory {
    public static SpecialPermissionChecker create(String permission) {
        if ("AUTO_RUN".equals(permission)) {
            return new AutoRunPermissionChecker();
        } else if ("PROCESS_PROTECT".equals(permission)) {
            return new ProcessProtectPermissionChecker();
        } else if ("USAGE_STATS".equals(permission)) {
            return new UsageStatsPermissionChecker();
        } else if ("ACCESSIBILITY_SERVICE".equals(permission)) {
            return new AccessibilityPermissionChecker();
        } else if ("PACKAGE_INSTALL".equals(permission)) {
            return new PackageInstallPermissionChecker();
        } else if ("CAN_DRAW_OVERLAY".equals(permission)) {
            return new CanDrawOverlayPermissionChecker();
        } else if ("NOTIFICATION".equals(permission)) {
            return new NotificationPermissionChecker();
        }
        // Any other name, including null, returns null. PermissionCheckerFactory then uses
        // TestPermissionChecker for it.
        return null;
    }
}
