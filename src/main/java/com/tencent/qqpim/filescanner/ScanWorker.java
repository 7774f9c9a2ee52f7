package com.tencent.qqpim.filescanner;

final class ScanWorker implements Runnable {
    final ScanTask task;
    final ScanCallback2 myCallback;

    ScanWorker(ScanTask task, ScanCallback2 myCallback) {
        this.task = task;
        this.myCallback = myCallback;
    }

    @Override
    public final void run() {
        new FileCollector().scan(myCallback);
    }
}
