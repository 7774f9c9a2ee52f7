package com.tencent.transfer.ui;

import com.tencent.transfer.R;

/**
 * Posted once the app list is shown: loads the installed apps on a worker thread behind a wait
 * dialog; the list comes back to the screen's handler.
 */
final class SoftListLoader implements Runnable {
    final SoftListActivity activity;

    SoftListLoader(SoftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SoftListActivity.showProgress(activity, activity.getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoftListActivity.loadSoftware(activity);
            }
        }, "LOAD_SOFT_LIST").start();
    }
}
