package com.tencent.transfer.ui;

import com.tencent.transfer.download.object.DownloadItem;

/** Shows a download's new state in its row, or the whole list again when refresh is set. */
final class ItemUpdateRunnable implements Runnable {
    final SoftboxManageCenterActivity activity;
    final int position;
    final DownloadItem item;
    final boolean refresh;

    ItemUpdateRunnable(SoftboxManageCenterActivity activity, int position, DownloadItem item, boolean refresh) {
        this.activity = activity;
        this.position = position;
        this.item = item;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        if (item != null && position >= 0 && position < activity.downloadItems.size()) {
            activity.downloadItems.set(position, item);
        }
        if (refresh) {
            activity.updateEmptyView();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
