package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

/**
 * Waits for a Wi-Fi-on report, then unregisters and reports success with empty SSID and BSSID,
 * matching the Wi-Fi-already-on branch.
 */
final class ReadyResultListener implements TransferController.WifiStateListener {

    final HotspotConnector connector;

    final HotspotConnector.ConnectResultCallback callback;

    ReadyResultListener(HotspotConnector connector, HotspotConnector.ConnectResultCallback callback) {
        this.connector=connector;
        this.callback = callback;
    }

    @Override
    public void onWifiStateChanged(boolean opened) {

        if (opened) {
            connector.transferManager.removeWifiStateListener(this);
            callback.onResult(true, "", "");
        }
    }
}
