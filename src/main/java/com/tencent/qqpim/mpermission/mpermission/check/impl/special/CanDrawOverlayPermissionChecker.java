/*
 * Judges permission to draw overlays through Settings.canDrawOverlays. Both flags are false, so
 * only this live check decides the result.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qqpim.mpermission.log.LogUtil;

public class CanDrawOverlayPermissionChecker extends SpecialPermissionChecker {

    public static final String TAG = "c";

    public CanDrawOverlayPermissionChecker() {
        super("CAN_DRAW_OVERLAY");
    }

    @Override
    boolean judgeByHelper(Context context) {
        boolean verify = true;
        // Below SDK 23 the platform call does not exist, so verify keeps its default of true. The
        // application context is passed, not the caller's context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            verify = Settings.canDrawOverlays(context.getApplicationContext());
        }
        LogUtil.warn("CanDrawOverlayPermissionChecker result : " + verify);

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
