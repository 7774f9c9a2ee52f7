/*
 * Posted by AppListCallback when the first item has no entries; it only dismisses the progress
 * dialog.
 */
package com.tencent.transfer.ui;

final class ShowEmptyListRunnable implements Runnable {
    final AppListCallback owner;

    ShowEmptyListRunnable(AppListCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.dismissProgressDialog();
    }
}
