package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

/**
 * Ignores Wi-Fi-off reports; on the first Wi-Fi-on report it unregisters itself and reports ready.
 */
final class ReadyListener implements TransferController.WifiStateListener {

    final HotspotConnector connector;

    final HotspotConnector.ReadyCallback callback;

    ReadyListener(HotspotConnector connector, HotspotConnector.ReadyCallback callback) {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public void onWifiStateChanged(boolean opened) {
        if (opened) {
            connector.transferManager.removeWifiStateListener(this);
            callback.onReady(true);
        }
    }
}
