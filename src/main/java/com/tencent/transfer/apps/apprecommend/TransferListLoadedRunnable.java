/*
 * Runs after the transfer list is ready: it collects local packages, then chooses the next step
 * from restoreList and the network state. An empty list ends the restore step at once. A Wi-Fi or
 * mobile connection sends the list off for restore details. With no connection, it goes straight
 * to loading recommendations on the UI thread.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.wscl.network.NetworkUtils;

final class TransferListLoadedRunnable implements Runnable {
    final AppRecommendActivity activity;

    TransferListLoadedRunnable(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.collectLocalPackages();
        new StringBuilder("getTransferListWithBusiniessRequest FINISH , SIZE : ").append(this.activity.restoreList.size());
        if (this.activity.restoreList.size() == 0) {
            if (this.activity.isNewPhone) {
                StatReporter.reportCount(91239);
            }
            // Marked done before tryShowList, so the screen does not wait for a restore lookup
            // that never starts.
            this.activity.restoreDone.set(true);
            this.activity.tryShowList();
        } else if (NetworkUtils.isWifiConnected(SdkGlobals.appContext) || NetworkUtils.isMobileConnected(SdkGlobals.appContext)) {
            if (this.activity.isNewPhone) {
                StatReporter.reportCount(91242);
            }
            this.activity.changeRestoreApps(this.activity.restoreList);
        } else {
            if (this.activity.isNewPhone) {
                StatReporter.reportCount(91243);
            }
            UiThread.runOnUiThread(new CheckStateRunnable(this));
        }
    }
}
