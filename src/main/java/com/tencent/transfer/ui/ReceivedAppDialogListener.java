/*
 * Dialog button handler that opens ReceivedAppActivity from the choose screen for any button
 * index; it neither dismisses the dialog nor finishes the activity.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 接收的APP对话框的按钮监听器
 */
final class ReceivedAppDialogListener implements DialogInterface.OnClickListener {
    final ChooseActivity activity;

    ReceivedAppDialogListener(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(new Intent(this.activity, ReceivedAppActivity.class));
    }
}
