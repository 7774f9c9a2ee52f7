/*
 * Judges auto-run with the AutoRunFlag helper: it counts as allowed when no auto-run guide is
 * needed. Both flag methods return true, so a failed helper check can still pass through a stored
 * helper result or the user flag.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.util.AutoRunFlag;

public class AutoRunPermissionChecker extends SpecialPermissionChecker {

    private static final String TAG = "b";

    public AutoRunPermissionChecker() {
        super("AUTO_RUN");
    }

    @Override
    boolean judgeByHelper(Context context) {
        LogUtil.warn("checkPermission");
        if (AutoRunFlag.needsAutoRunGuide(context)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Records the user's confirmation in AutoRunFlag instead of PermissionPrefs.
     * getUserClickResult reads the same flag, so the two methods must change together.
     */
    @Override
    public void confirmByUser(Context context) {
        LogUtil.warn("confirmByUsers");
        AutoRunFlag.setAutoRunFlag(context);
    }

    @Override
    protected boolean getUserClickResult(Context context) {
        return AutoRunFlag.hasAutoRunFlag(context);
    }

    @Override
    public boolean isJudgedByHelper() {
        return true;
    }

    @Override
    public boolean isJudgedByUser() {
        return true;
    }
}
