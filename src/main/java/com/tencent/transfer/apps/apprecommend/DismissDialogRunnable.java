/*
 * Closes the activity's loading dialog from a posted task.
 */
package com.tencent.transfer.apps.apprecommend;

final class DismissDialogRunnable implements Runnable {
    final AppRecommendActivity activity;

    DismissDialogRunnable(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each guard is needed: the dialog may never have been created, it may already be hidden,
        // or the activity may be finishing.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing() && !this.activity.isFinishing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
