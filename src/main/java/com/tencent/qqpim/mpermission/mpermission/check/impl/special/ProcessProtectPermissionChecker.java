/*
 * Judges process protection through PowerPermissionFlag. The helper check reads checkPowerFlag,
 * confirmation writes setPowerFlag and getUserClickResult reads isPowerFlagSet, so the user path
 * uses that flag instead of PermissionPrefs.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.util.PowerPermissionFlag;

public class ProcessProtectPermissionChecker extends SpecialPermissionChecker {

    private static final String TAG = "h";

    public ProcessProtectPermissionChecker() {
        super("PROCESS_PROTECT");
    }

    @Override
    boolean judgeByHelper(Context context) {
        LogUtil.warn("checkPermission");
        return PowerPermissionFlag.checkPowerFlag(context);
    }

    @Override
    public void confirmByUser(Context context) {
        PowerPermissionFlag.setPowerFlag(context);
    }

    @Override
    protected boolean getUserClickResult(Context context) {
        return PowerPermissionFlag.isPowerFlagSet(context);
    }

    /**
     * Both flags are true, so a failed helper check may still pass through a stored helper result
     * or a user confirmation.
     */
    @Override
    public boolean isJudgedByHelper() {
        return true;
    }

    @Override
    public boolean isJudgedByUser() {
        return true;
    }
}
