package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler: handleSmsPermission runs on the activity first, then the dialog is dismissed.
 */
final class ChooseLeaveDialogListener implements DialogInterface.OnClickListener {
    final ChooseActivity activity;

    ChooseLeaveDialogListener(ChooseActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ChooseActivity.handleSmsPermission(activity);
        dialog.dismiss();
    }
}
