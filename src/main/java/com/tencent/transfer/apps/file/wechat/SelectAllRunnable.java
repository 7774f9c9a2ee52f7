/*
 * Runs on the UI thread after toggleSelectAll. It redraws every row and reports all-or-nothing
 * progress: with 6 items it reports (6, 6) when selectAll is true and (0, 6) otherwise.
 */
package com.tencent.transfer.apps.file.wechat;

final class SelectAllRunnable implements Runnable {

    final WechatDocumentFragment owner;

    SelectAllRunnable(WechatDocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.adapter.notifyDataSetChanged();
        ProgressListener listener = this.owner.progressListener;
        if (listener != null) {
            listener.onProgress(this.owner.selectAll ? this.owner.items.size() : 0, this.owner.items.size());
        }
    }
}
