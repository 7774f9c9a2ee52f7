package com.tencent.transfer.apps.dailtransfer.ui;

final class MediaScanRunnable implements Runnable {
    final PictureFragment fragment;

    MediaScanRunnable(PictureFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // Runs off the UI thread. scanMedia posts the refresh back itself. An exception from the
        // scan (the fragment left its screen before the scan ran) is printed and dropped; the
        // albums stay empty, so the next onResume scans again.
        try {
            fragment.scanMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
