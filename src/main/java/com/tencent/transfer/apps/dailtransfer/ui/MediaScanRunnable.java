package com.tencent.transfer.apps.dailtransfer.ui;

final class MediaScanRunnable implements Runnable {
    final PictureFragment fragment;

    MediaScanRunnable(PictureFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // Runs off the UI thread. scanMedia posts the refresh back itself.
        fragment.scanMedia();
    }
}
