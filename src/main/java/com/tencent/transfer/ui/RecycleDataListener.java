package com.tencent.transfer.ui;

import com.tencent.transfer.clean.manager.RecycleBinManager;

/**
 * Re-reads the recycle bin on the UI thread whenever photos enter or leave it.
 */
final class RecycleDataListener implements RecycleBinManager.OnDataChangeListener, Runnable {
    final RecoverImageListActivity activity;

    RecycleDataListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChanged() {
        activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.reloadData();
        }
    }
}
