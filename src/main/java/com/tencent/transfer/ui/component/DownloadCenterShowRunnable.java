package com.tencent.transfer.ui.component;

import android.view.View;

final class DownloadCenterShowRunnable implements Runnable {

    final DownloadCenterBlock block;

    DownloadCenterShowRunnable(DownloadCenterBlock downloadCenterBlock) {
        block = downloadCenterBlock;
    }

    @Override
    public final void run() {
        block.setVisibility(View.VISIBLE);
        // All pending work on the block's handler is cleared first, so only the animation from
        // the latest show runs 500 ms later.
        block.handler.removeCallbacksAndMessages(null);
        block.handler.postDelayed(new DownloadCenterAnimateRunnable(this), 500);
    }
}
