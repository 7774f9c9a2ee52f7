/*
 * A Runnable that, when run, calls updateProgress with the stored title, offset and total on the
 * adapter field of the given DownloadCallback. Whichever thread executes the task makes that call.
 */
package com.tencent.transfer.ui.adapter;

 final class StateUpdateTask implements Runnable {
    final DownloadCallback adapter;
    final int position;
    final long offset;
    final long total;
    final String title;

    StateUpdateTask(DownloadCallback p, String title, int position, long offset, long total) {
        this.adapter = p;
        this.title = title;
        this.position = position;
        this.offset = offset;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adapter.adapter.updateProgress(this.title, this.offset, this.total);
    }
}
