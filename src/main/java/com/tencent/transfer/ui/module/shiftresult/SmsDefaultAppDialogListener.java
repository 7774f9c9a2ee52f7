/*
 * Positive button of the dialog shown when request 1001 comes back canceled: it closes the dialog
 * and opens app settings through SmsPermissionHelper; other buttons do nothing.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.content.DialogInterface;

import com.tencent.magellan.smspermission.SmsPermissionHelper;

final class SmsDefaultAppDialogListener implements DialogInterface.OnClickListener {
    final FinishActivity activity;

    SmsDefaultAppDialogListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            dialog.dismiss();
            SmsPermissionHelper.openAppSettings(activity);
        }
    }
}
