package com.tencent.transfer.ui.component;

import android.view.View;

final class CleanRecycleShowRunnable implements Runnable {

    final DownloadCenterBlock block;

    CleanRecycleShowRunnable(DownloadCenterBlock downloadCenterBlock) {
        block = downloadCenterBlock;
    }

    @Override
    public final void run() {
        block.setVisibility(View.VISIBLE);
        // All pending work on the block's handler is cleared first, so only the animation from
        // the latest show runs 500 ms later.
        block.handler.removeCallbacksAndMessages(null);
        block.handler.postDelayed(new CleanRecycleAnimateRunnable(this), 500);
    }
}
