package com.tencent.transfer.ui;

import com.tencent.transfer.clean.manager.CleanManager;

/**
 * Re-reads the recycle bin on the UI thread when the photo-clean results change.
 */
final class CleanCallbackListener implements CleanManager.ScanListener, Runnable {
    final RecoverImageListActivity activity;

    CleanCallbackListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanChanged() {
        activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.reloadData();
        }
    }
}
