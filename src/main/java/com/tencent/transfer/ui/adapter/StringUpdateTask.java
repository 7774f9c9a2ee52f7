/*
 * A Runnable that, when run, calls removeItem with the stored title and value on the adapter field
 * of the given DownloadCallback.
 */
package com.tencent.transfer.ui.adapter;

 final class StringUpdateTask implements Runnable {
    final DownloadCallback adapter;
    final String title;
    final String value;

    StringUpdateTask(DownloadCallback p, String title, String value) {
        this.adapter = p;
        this.title = title;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adapter.adapter.removeItem(this.title, this.value);
    }
}
