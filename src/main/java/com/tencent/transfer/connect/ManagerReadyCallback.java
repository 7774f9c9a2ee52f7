/*
 * Done listener for the controller start in ConnectManager's constructor. It does nothing, so
 * completion of that first start triggers no work.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.wifi.TransferController;

final class ManagerReadyCallback implements TransferController.DoneListener {
    final ConnectManager manager;

    ManagerReadyCallback(ConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDone() {
    }
}
