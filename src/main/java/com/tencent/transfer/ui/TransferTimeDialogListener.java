/*
 * Dialog button listener: it closes the dialog, then refreshes the pack screen's summary views
 * through the static updateSummaryViews.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

final class TransferTimeDialogListener implements DialogInterface.OnClickListener {
    final PackActivity activity;

    TransferTimeDialogListener(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PackActivity.updateSummaryViews(activity);
    }
}
