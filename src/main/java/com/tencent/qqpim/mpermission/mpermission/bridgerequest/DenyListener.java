/*
 * Negative-button handler. Instead of finishing, it reopens the manual settings guide for the one
 * permission the dialog asked about.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.content.DialogInterface;

import com.tencent.qqpim.mpermission.log.LogUtil;

final class DenyListener implements DialogInterface.OnClickListener {
    final BridgeActivity activity;
    final String permission;

    DenyListener(BridgeActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LogUtil.warn("User not confirmed");
        activity.dismissDialog();
        // A one-element array is passed, so requestManually and the later recheck only see this
        // permission.
        activity.requestManually(new String[]{permission});
    }
}
