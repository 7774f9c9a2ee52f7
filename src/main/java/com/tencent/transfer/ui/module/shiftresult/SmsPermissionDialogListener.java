/*
 * Positive button of the SMS write guide. If the device supports the SMS permission flow, it
 * imports SMS at once when this app is already the default SMS app; otherwise it requests that
 * role. On unsupported devices the dialog just closes.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.content.DialogInterface;

import com.tencent.magellan.smspermission.SmsPermissionHelper;
import com.tencent.transfer.sdk.access.UTransferDataType;

final class SmsPermissionDialogListener implements DialogInterface.OnClickListener {
    final FinishActivity activity;

    SmsPermissionDialogListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            dialog.dismiss();
            if (SmsPermissionHelper.isSupported(activity)) {
                if (SmsPermissionHelper.isDefaultSmsApp(activity)) {
                    activity.startImport(UTransferDataType.TRANSFER_SMS);
                } else {
                    // The result comes back to FinishActivity.onActivityResult under request code
                    // 1000.
                    SmsPermissionHelper.requestSmsPermission(activity,
                            1000);
                }
            }
        }
    }
}
