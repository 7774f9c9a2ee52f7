/*
 * Posted to the UI thread by ScanReadyCallback to hide the document fragment's loading view once
 * the items are set.
 */
package com.tencent.transfer.apps.file.wechat;

final class UiRefreshRunnable implements Runnable {

    final ScanReadyCallback owner;

    /**
     * 构造器
     */
    UiRefreshRunnable(ScanReadyCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.hideLoading();
    }
}
