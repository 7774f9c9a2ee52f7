package com.tencent.transfer.ui.component;

final class DownloadCenterHideRunnable implements Runnable {
    final DownloadCenterShowRunnable showRunnable;

    DownloadCenterHideRunnable(DownloadCenterShowRunnable downloadCenterShowRunnable) {
        showRunnable = downloadCenterShowRunnable;
    }

    @Override
    public final void run() {
        // Runs 500 ms after the block was made visible and starts the block's animation.
        showRunnable.block.playAnimation();
    }
}
