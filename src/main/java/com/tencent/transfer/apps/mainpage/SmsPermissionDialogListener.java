/*
 * Handles the confirm button of the SMS permission dialog shown from MainPageActivity.onResume.
 * Support is checked again before requesting, and the dialog is dismissed in either case.
 */
package com.tencent.transfer.apps.mainpage;

import android.content.DialogInterface;

import com.tencent.magellan.smspermission.SmsPermissionHelper;
import com.tencent.qqpim.sdk.config.SdkGlobals;

final class SmsPermissionDialogListener implements DialogInterface.OnClickListener {
    final MainPageActivity activity;

    SmsPermissionDialogListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SmsPermissionHelper.isSupported(SdkGlobals.appContext)){
            SmsPermissionHelper.requestPermission(activity);
        }
        dialog.dismiss();
    }
}
