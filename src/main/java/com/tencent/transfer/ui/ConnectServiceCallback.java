/*
 * Reacts to the access point closing for the pack screen. It reports a count only if the screen is
 * still live, sets connection mode to 1, clears the pending QR value and tries again to start the
 * transfer.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.TransferController;

final class ConnectServiceCallback implements TransferController.ApCloseListener {
    final ConnectServiceTask task;

    ConnectServiceCallback(ConnectServiceTask connectServiceTask) {
        this.task = connectServiceTask;
    }

    @Override
    public final void onApClosed() {
        if (!this.task.activity.isFinishing()) {
            StatReporter.reportCount(90443);
        }
        this.task.activity.connectMode = 1;
        this.task.activity.pendingQr = null;
        this.task.activity.startTransferIfReady();
    }
}
