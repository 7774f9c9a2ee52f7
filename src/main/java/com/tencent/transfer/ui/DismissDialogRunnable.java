/*
 * Closes the capture screen's progress dialog and then calls onScanTimeout, so the dialog is gone
 * before timeout handling starts.
 */
package com.tencent.transfer.ui;

final class DismissDialogRunnable implements Runnable {
    final CodeCaptureActivity activity;

    DismissDialogRunnable(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressDialog.dismiss();
        CodeCaptureActivity.onScanTimeout(activity);
    }
}
