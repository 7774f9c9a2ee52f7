package com.tencent.transfer.ui;

import android.app.Dialog;

import com.tencent.transfer.sensitive.SensitiveInformationDialog;
import com.tencent.transfer.usage.StatReporter;

import java.util.List;

/**
 * Confirm dismisses, hands the captured items to showPermissionList, then reports. Cancel only dismisses
 * and reports a separate count.
 */
final class ConfirmDialogCallback implements SensitiveInformationDialog.DialogActionListener {
    final CodeCaptureActivity activity;
    final List items;

    ConfirmDialogCallback(CodeCaptureActivity activity, List items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        CodeCaptureActivity.showPermissionList(activity, items);
        StatReporter.reportCount(91382);
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
        StatReporter.reportCount(91383);
    }
}
