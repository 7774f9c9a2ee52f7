/*
 * Redraws every row of the video fragment's list, then reports the fragment's current all-selected
 * flag through reportProgress.
 */
package com.tencent.transfer.apps.file.wechat;

final class RefreshRunnable implements Runnable {

    final WechatFileVideoFragment owner;

    RefreshRunnable(WechatFileVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
        WechatFileVideoFragment.reportProgress(owner, owner.allSelected);
    }
}
