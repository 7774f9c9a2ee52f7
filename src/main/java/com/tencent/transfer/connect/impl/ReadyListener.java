package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

/**
 * Ignores unfinished results; on the first finished one it unregisters itself and reports ready.
 */
final class ReadyListener implements TransferController.WifiStateListener {

    final HotspotConnector connector;

    final HotspotConnector.ReadyCallback callback;

    ReadyListener(HotspotConnector connector, HotspotConnector.ReadyCallback callback) {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public void onWifiStateChanged(boolean finished) {
        if (finished) {
            connector.transferManager.removeWifiStateListener(this);
            callback.onReady(true);
        }
    }
}
