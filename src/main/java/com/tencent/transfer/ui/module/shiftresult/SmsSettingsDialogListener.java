/*
 * Positive button of the dialog shown after request 1000 comes back canceled. It opens the default
 * SMS settings through the application context and requests the permission again with code 1000,
 * so a new result reaches onActivityResult once more.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.content.DialogInterface;

import com.tencent.magellan.smspermission.SmsPermissionHelper;
import com.tencent.qqpim.sdk.config.SdkGlobals;

final class SmsSettingsDialogListener implements DialogInterface.OnClickListener {
    final FinishActivity activity;

    SmsSettingsDialogListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            dialog.dismiss();
            SmsPermissionHelper.openDefaultSmsSettings(SdkGlobals.appContext);
            SmsPermissionHelper.requestSmsPermission(activity,
                    1000);
        }
    }
}
