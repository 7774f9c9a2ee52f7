/*
 * Wi-Fi-open callback for the deferred path of ConnectManager.onConnectionChanged. It passes code
 * 1 and the inverse of the connected flag to the helper held by its ConnectSetupTask, skipping a
 * null helper.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.wifi.TransferController;

final class ConnectSetupCallback implements TransferController.StateListener {
    final ConnectSetupTask task;

    ConnectSetupCallback(ConnectSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStateChange(boolean connected) {
        if (task.helper != null) {
            task.helper.handleHotspotResult(1, !connected);
        }
    }
}
