package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

/**
 * Waits for a finished result, then unregisters and reports success with empty SSID and BSSID,
 * matching the already-finished branch.
 */
final class ReadyResultListener implements TransferController.WifiStateListener {

    final HotspotConnector connector;

    final HotspotConnector.ConnectResultCallback callback;

    ReadyResultListener(HotspotConnector connector, HotspotConnector.ConnectResultCallback callback) {
        this.connector=connector;
        this.callback = callback;
    }

    @Override
    public void onWifiStateChanged(boolean finished) {

        if (finished) {
            connector.transferManager.removeWifiStateListener(this);
            callback.onResult(true, "", "");
        }
    }
}
