/*
 * Does the same as ServiceDiscoveryHandler but holds the connector and callback directly instead
 * of through a HotspotStepHandler; HotspotConnector.handleState registers it before calling
 * openAp.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

/**
 * Direct-path AP listener. It removes itself before reporting; onApStarted reports success with
 * the hotspot's SSID and password.
 */
final class ServiceDiscoveryListener implements TransferController.ApListener {

    final HotspotConnector connector;

    final HotspotConnector.ConnectResultCallback callback;

    ServiceDiscoveryListener(HotspotConnector connector, HotspotConnector.ConnectResultCallback callback) {
        this.connector =connector;
        this.callback = callback;
    }

    @Override
    public void onApStarted(String ssid, String password) {
        connector.transferManager.removeApListener(this);
        callback.onResult(true, ssid, password);
    }

    @Override
    public void onApFailed() {
        // A failure reports null for both SSID and password, the same form as the other failure
        // paths in this package.
        connector.transferManager.removeApListener(this);
        callback.onResult(false, null, null);
    }
}
