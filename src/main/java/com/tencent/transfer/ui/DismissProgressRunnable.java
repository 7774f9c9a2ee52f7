package com.tencent.transfer.ui;

/**
 * Closes the scanner's progress dialog on the UI thread.
 */
final class DismissProgressRunnable implements Runnable {
    final CodeCaptureActivity activity;

    DismissProgressRunnable(CodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
