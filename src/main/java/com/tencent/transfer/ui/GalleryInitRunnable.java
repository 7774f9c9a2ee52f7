package com.tencent.transfer.ui;

import com.tencent.transfer.services.install.ApkInstallChecker;

/**
 * Posted once the screen is laid out: an installed gallery manager turns the button into "open".
 */
final class GalleryInitRunnable implements Runnable {
    final RecommendGalleryManager manager;

    GalleryInitRunnable(RecommendGalleryManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (ApkInstallChecker.isInstalled("com.tencent.gallerymanager")) {
            manager.downloadButton.setText("\u6253\u5f00");
        }
    }
}
