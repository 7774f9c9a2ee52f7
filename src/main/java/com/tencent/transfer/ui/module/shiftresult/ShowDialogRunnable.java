/*
 * Creates an ImportProgressDialog for the given data type, stores it in the activity's
 * loadingDialog field and shows it.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.transfer.sdk.access.UTransferDataType;

/**
 * 初始化并显示loading状态
 */
final class ShowDialogRunnable implements Runnable {
    final FinishActivity activity;
    final UTransferDataType dataType;

    ShowDialogRunnable(FinishActivity activity, UTransferDataType dataType) {
        this.activity = activity;
        this.dataType = dataType;
    }

    @Override
    public final void run() {
        // Storing it on the activity lets ProgressUpdateRunnable find and update it later. Each
        // run replaces the stored reference.
        this.activity.loadingDialog =
                new ImportProgressDialog(this.activity).setDataType(
                        dataType);
        this.activity.loadingDialog.show();
    }
}
