/*
 * Relays the outcome of the Wi-Fi opening that ConnectManager.onConnectionChanged requests while
 * the controller is running. The helper receives code 1 and the inverse of the connected flag, and
 * a null helper is skipped.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.wifi.TransferController;

final class AuthCheckCallback implements TransferController.StateListener {
    final ConnectManager manager;
    final HotspotHelper helper;

    AuthCheckCallback(ConnectManager manager, HotspotHelper helper) {
        this.manager = manager;
        this.helper = helper;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStateChange(boolean connected) {
        if (helper != null) {
            helper.handleHotspotResult(1, !connected);
        }
    }
}
