package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

/**
 * Direct-path error listener. It removes itself before reporting; onFailedWithReason reports
 * success, with error and detail in the SSID and BSSID slots.
 */
final class ServiceDiscoveryListener implements TransferController.ErrorListener {

    final HotspotConnector connector;

    final HotspotConnector.ConnectResultCallback callback;

    ServiceDiscoveryListener(HotspotConnector connector, HotspotConnector.ConnectResultCallback callback) {
        this.connector =connector;
        this.callback = callback;
    }

    @Override
    public void onFailedWithReason(String error, String detail) {
        connector.transferManager.removeErrorListener(this);
        callback.onResult(true, error, detail);
    }

    @Override
    public void onFailed() {
        connector.transferManager.removeErrorListener(this);
        callback.onResult(false, null, null);
    }
}
