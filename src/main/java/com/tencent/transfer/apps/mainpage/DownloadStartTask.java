/*
 * Runnable started on its own thread from MainPageActivity.onCreate to refresh the activity's
 * download center block.
 */
package com.tencent.transfer.apps.mainpage;

final class DownloadStartTask implements Runnable {
    final MainPageActivity activity;

    DownloadStartTask(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadCenterBlock.refresh();
    }
}
