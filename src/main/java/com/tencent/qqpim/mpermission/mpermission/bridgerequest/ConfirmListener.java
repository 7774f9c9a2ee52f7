package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.content.DialogInterface;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.checker.custom.recheck.PermissionChecker;

final class ConfirmListener implements DialogInterface.OnClickListener {
    final BridgeActivity activity;
    final String permission;
    final PermissionChecker checker;

    ConfirmListener(BridgeActivity activity, String permission, PermissionChecker permissionChecker) {
        this.activity = activity;
        this.permission = permission;
        this.checker = permissionChecker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LogUtil.warn("User confirmed : " + permission);
        // 对于用户确认后产生副作用的权限需在此处理
        checker.onConfirmed(activity);
        activity.dismissDialog();
        activity.finishWithCallback();
    }
}
