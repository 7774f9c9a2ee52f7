/*
 * Posted by setItems after new scan results arrive. It redraws the list and reports items.size()
 * as selected when selectAll is set, otherwise zero, whatever the individual items' selection.
 */
package com.tencent.transfer.apps.file.wechat;

final class SelectionChangedRunnable implements Runnable {

    final WechatDocumentFragment owner;

    /**
     * 构造器
     */
    SelectionChangedRunnable(WechatDocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
        ProgressListener listener = owner.progressListener;
        if (listener != null) {
            listener.onProgress((owner.selectAll ? owner.items.size() : 0), owner.items.size());
        }
    }
}
