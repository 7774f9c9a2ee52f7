package com.tencent.transfer.ui;

import com.tencent.transfer.services.install.ApkInstallChecker;

/**
 * Posted once the screen is laid out: an installed QQ sync assistant turns the button into "open".
 */
final class PimInitRunnable implements Runnable {
    final RecommendQQPimActivity activity;

    PimInitRunnable(RecommendQQPimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ApkInstallChecker.isInstalled("")) {
            activity.downloadButton.setText("\u6253\u5f00QQ\u540c\u6b65\u52a9\u624b\u5907\u4efd");
        }
    }
}
