/*
 * AP listener for the dialog path. Each outcome first unregisters it from the connector's
 * transferManager, then reports through the step handler's callback: the SSID and password on
 * success, nulls on failure.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

final class ServiceDiscoveryHandler implements TransferController.ApListener {

    final HotspotStepHandler stepHandler;

    ServiceDiscoveryHandler(HotspotStepHandler stepHandler) {
        this.stepHandler = stepHandler;
    }

    @Override
    public void onApStarted(String ssid, String password) {

        stepHandler.connector.transferManager.removeApListener(this);
        stepHandler.callback.onResult(true, ssid, password);
    }

    @Override
    public void onApFailed() {
        stepHandler.connector.transferManager.removeApListener(this);
        stepHandler.callback.onResult(false, null, null);
    }
}
