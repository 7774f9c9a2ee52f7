/*
 * Carries a snapshot of two counts to the import dialog's number view; run writes them as
 * current/total, e.g. 3 and 10 give "3/10".
 */
package com.tencent.transfer.ui.module.shiftresult;

/**
 * Shows "current/total" on the import progress dialog.
 */
final class UpdateProgressTask implements Runnable {
    final ImportProgressDialog dialog;
    final int current;
    final int total;

    UpdateProgressTask(ImportProgressDialog dialog, int current, int total) {
        this.dialog = dialog;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        // Nothing is shown while numView is still null.
        if (dialog.numView != null) {
            dialog.numView.setText(current + "/" + total);
        }
    }
}
