/*
 * A Runnable that, when run, calls markPaused with the stored name on the adapter field of the
 * given DownloadCallback.
 */
package com.tencent.transfer.ui.adapter;

 final class NameUpdateTask implements Runnable {
    final DownloadCallback adapter;
    final String name;

    NameUpdateTask(DownloadCallback adapter, String name) {
        this.adapter = adapter;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adapter.adapter.markPaused(this.name);
    }
}
