/*
 * Runnable queued on CustomThreadPool by onCreate; it calls SharkManager's fetchGuid with a
 * DetailResponseCallback tied to this task, whose packageName comes from the activity item's name.
 */
package com.tencent.transfer.ui.module.softdetail;

import com.tencent.shark.network.SharkManager;

final class DetailLoadTask implements Runnable {
    final SoftboxSoftwareDetailActivity activity;
    final String packageName;

    DetailLoadTask(SoftboxSoftwareDetailActivity softbox, String packageName) {
        activity = softbox;
        this.packageName = packageName;

    }

    @Override
    public final void run() {
        SharkManager.getInstance().fetchGuid(new DetailResponseCallback(this));
    }
}
