package com.tencent.transfer.ui;

/**
 * After the storage permission answer: marks what is still denied, then loads the data that may
 * be read. Both touch the rows, so they run on the UI thread.
 */
final class PermissionCheckTask implements Runnable {
    final PackActivity activity;

    PermissionCheckTask(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                PackActivity.markDeniedPermissions(activity);
                PackActivity.loadTransferData(activity);
            }
        });
    }
}
