/*
 * Runs one ScanCallback's onReady on whatever thread executes it; ScanManager hands it to a thread
 * pool when the scan has already finished.
 */
package com.tencent.transfer.apps.file.filescan;

/**
 * 执行回调的线程，已经扫描完成，直接回调不需要等待广播
 */
final class CallbackRunnable implements Runnable {

    final ScanManager manager;
    final ScanCallback callback;

    /**
     * 构造器
     */
    CallbackRunnable(ScanManager manager, ScanCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onReady();
    }
}
