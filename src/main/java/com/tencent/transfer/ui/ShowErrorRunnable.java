/*
 * Posted by AppListCallback when the response is missing or has no first item; it only dismisses
 * the progress dialog.
 */
package com.tencent.transfer.ui;

final class ShowErrorRunnable implements Runnable {
    final AppListCallback owner;

    ShowErrorRunnable(AppListCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.dismissProgressDialog();
    }
}
