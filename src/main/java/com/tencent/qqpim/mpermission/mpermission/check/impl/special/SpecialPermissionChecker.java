/*
 * Base class for setting-style permissions. check returns true unless this checker's own name is
 * among the inputs. When it is, check asks the subclass's live judgeByHelper. If that says false,
 * check falls back in order to a stored helper result and then a stored user confirmation, each
 * consulted only when its matching isJudgedBy flag is true. Stored results live in PermissionPrefs
 * under this permission's name prefixed with one of two fixed keys, and the default confirmByUser
 * writes the user key.
 */
package com.tencent.qqpim.mpermission.mpermission.check.impl.special;

import android.content.Context;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.settings.PermissionPrefs;
import com.tencent.qqpim.mpermission.mpermission.check.PermissionChecker;

import java.util.Arrays;
import java.util.List;

public abstract class SpecialPermissionChecker implements PermissionChecker {

    private static final String TAG = "d";
    /**
     * The name each subclass passes in. It filters the inputs to check and is appended to both
     * preference keys.
     */
    private String permissionName;

    public SpecialPermissionChecker(String permissionName) {
        this.permissionName = permissionName;
    }

    @Override
    public final boolean check(Context context, String... permissions) {
        boolean allow;
        final List<String> list = Arrays.asList(permissions);

        // Names other than this checker's own are ignored. For example, asking a NOTIFICATION
        // checker about AUTO_RUN returns true.
        if (list == null || list.size() == 0 || !list.contains(permissionName)) {
            return true;
        }

        new StringBuilder().append(TAG).append(" --- ").append(permissionName);
        // These log lines each call judgeByHelper or a stored-result reader once, before the real
        // evaluation calls judgeByHelper again.
        LogUtil.warn("checkPermission  :  " + judgeByHelper(context));
        new StringBuilder().append(TAG).append(" --- ").append(permissionName);
        LogUtil.warn("ifJudgeResultByHelper  :  " + isJudgedByHelper() + "     judgeResultByHelper  :  " + getHelperResult(context));
        new StringBuilder().append(TAG).append(" --- ").append(permissionName);
        LogUtil.warn("ifJudgeResultByUsers  :  " + isJudgedByUser() + "     judgeResultByUserClick  :  " + getUserClickResult(context));

        // The live result comes first; stored results can only turn false into true, never the
        // reverse.
        allow = this.judgeByHelper(context);

        if (!allow) {
            // 辅助检测未通过时,采用记录的结果进行判断
            if (isJudgedByHelper() && getHelperResult(context)) {
                allow = true;
            } else if (isJudgedByUser() && getUserClickResult(context)) {
                // 用户强制授权
                allow = true;
            }
        }

        return allow;
    }

    abstract boolean judgeByHelper(Context context);

    public void confirmByUser(Context context) {
        PermissionPrefs.setPermissionGranted(context, "H_A_S_P_B_U_C" + permissionName, true);
    }

    protected boolean getUserClickResult(Context context) {
        return PermissionPrefs.isPermissionGranted(context, "H_A_S_P_B_U_C" + permissionName);
    }

    /**
     * Private, so subclasses cannot change the key this stored helper result is read from.
     */
    private boolean getHelperResult(Context context) {
        return PermissionPrefs.isPermissionGranted(context, "H_A_P_P_H_A_B_H" + permissionName);
    }

    public abstract boolean isJudgedByHelper();

    public abstract boolean isJudgedByUser();

}
