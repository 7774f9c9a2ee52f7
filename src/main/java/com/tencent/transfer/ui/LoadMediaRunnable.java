package com.tencent.transfer.ui;

/**
 * Loads the photo albums off the UI thread once the list screen is shown; the albums come back to
 * the screen's handler.
 */
final class LoadMediaRunnable implements Runnable {
    final MediaListActivity activity;

    LoadMediaRunnable(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaListActivity.loadMedia(activity);
            }
        }, "LOAD_MEDIA").start();
    }
}
