/*
 * Calls DownloadManager.retry when run, so that a retry can be handed to any executor or handler
 * as a Runnable.
 */
package com.tencent.transfer.download;

final class RetryRunnable implements Runnable {
    final DownloadManager owner;

    RetryRunnable(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.retry();
    }
}
