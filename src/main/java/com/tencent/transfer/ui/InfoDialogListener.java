package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * The More screen's info dialog has one "知道了" button, which closes it.
 */
final class InfoDialogListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    InfoDialogListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
