/*
 * Delayed second step of the download-center show: it calls playAnimation on the block held by the
 * show runnable.
 */
package com.tencent.transfer.ui.component;

final class DownloadCenterAnimateRunnable implements Runnable {
    final DownloadCenterShowRunnable showRunnable;

    DownloadCenterAnimateRunnable(DownloadCenterShowRunnable downloadCenterShowRunnable) {
        showRunnable = downloadCenterShowRunnable;
    }

    @Override
    public final void run() {
        showRunnable.block.playAnimation();
    }
}
