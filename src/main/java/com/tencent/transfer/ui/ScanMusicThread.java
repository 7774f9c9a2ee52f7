package com.tencent.transfer.ui;

final class ScanMusicThread implements Runnable {
    final ScanMusicRunnable scanTask;

    ScanMusicThread(ScanMusicRunnable scanMusicRunnable) {
        this.scanTask = scanMusicRunnable;
    }

    /**
     * Runs scanMusicFiles on the new thread, not the caller's.
     */
    @Override
    public final void run() {
        MusicListActivity.scanMusicFiles(this.scanTask.activity);
    }
}
