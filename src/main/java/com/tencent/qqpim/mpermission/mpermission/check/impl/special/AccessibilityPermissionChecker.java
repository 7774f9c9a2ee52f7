/*
 * Judges accessibility-service access by AccessibilityDispatcher.isAccessibilityEnabled alone.
 * Both stored-result flags return false, so SpecialPermissionChecker.check never falls back to
 * saved results.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;

import com.meri.service.monitor.AccessibilityDispatcher;

/**
 * 无障碍服务权限的检测
 */
public final class AccessibilityPermissionChecker extends SpecialPermissionChecker {

    public AccessibilityPermissionChecker() {
        super("ACCESSIBILITY_SERVICE");
    }

    @Override
    boolean judgeByHelper(Context context) {
        return AccessibilityDispatcher.isAccessibilityEnabled();
    }

    /**
     * Does nothing, so the base class's preference write is not performed for this permission.
     */
    @Override
    public void confirmByUser(Context context) {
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
