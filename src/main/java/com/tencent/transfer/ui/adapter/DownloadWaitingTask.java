/*
 * Runnable that DownloadCallback.onItemAdded posts to the UI thread; it sets the adapter row whose
 * path equals the item's package name to waiting.
 */
package com.tencent.transfer.ui.adapter;

import com.tencent.transfer.download.object.DownloadItem;

final class DownloadWaitingTask implements Runnable {
    final DownloadCallback callback;
    final DownloadItem item;

    DownloadWaitingTask(DownloadCallback callback, DownloadItem info) {
        this.callback = callback;
        this.item = info;
    }

    @Override
    public final void run() {
        this.callback.adapter.markWaiting(this.item);
    }
}
