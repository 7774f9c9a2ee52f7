/*
 * Posted by AppListCallback on success; shows the rebuilt app list, then dismisses the progress
 * dialog.
 */
package com.tencent.transfer.ui;

final class RefreshListRunnable implements Runnable {
    final AppListCallback owner;

    RefreshListRunnable(AppListCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.showAppList();
        owner.activity.dismissProgressDialog();
    }
}
