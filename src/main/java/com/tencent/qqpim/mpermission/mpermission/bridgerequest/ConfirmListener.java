/*
 * Positive-button handler of the confirm dialog. It lets the permission's checker act on the
 * user's confirmation, then dismisses the dialog and finishes the bridge activity with the
 * callback broadcast.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.content.DialogInterface;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.impl.special.SpecialPermissionChecker;

final class ConfirmListener implements DialogInterface.OnClickListener {
    final BridgeActivity activity;
    final String permission;
    final SpecialPermissionChecker checker;

    ConfirmListener(BridgeActivity activity, String permission, SpecialPermissionChecker permissionChecker) {
        this.activity = activity;
        this.permission = permission;
        this.checker = permissionChecker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LogUtil.warn("User confirmed : " + permission);
        // 对于用户确认后产生副作用的权限需在此处理
        checker.confirmByUser(activity);
        activity.dismissDialog();
        activity.finishWithCallback();
    }
}
