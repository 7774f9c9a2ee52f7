/*
 * Posted runnable that hides the download-center block by setting it to GONE.
 */
package com.tencent.transfer.ui.component;

import android.view.View;

final class DownloadCenterGoneRunnable implements Runnable {
    final DownloadCenterBlock block;

    DownloadCenterGoneRunnable(DownloadCenterBlock downloadCenterBlock) {
        block = downloadCenterBlock;
    }

    @Override
    public final void run() {
        block.setVisibility(View.GONE);
    }
}
