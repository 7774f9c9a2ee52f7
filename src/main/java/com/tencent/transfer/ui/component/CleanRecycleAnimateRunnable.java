package com.tencent.transfer.ui.component;

final class DownloadCenterHideRunnableAlt implements Runnable {
    final DownloadCenterShowRunnableAlt showRunnable;

    DownloadCenterHideRunnableAlt(DownloadCenterShowRunnableAlt downloadCenterShowRunnableAlt) {
        showRunnable = downloadCenterShowRunnableAlt;
    }

    @Override
    public final void run() {
        // Runs 500 ms after the block was made visible and starts the block's animation.
        showRunnable.block.playAnimation();
    }
}
