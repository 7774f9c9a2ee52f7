package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

/**
 * Removes itself before reporting. With a reason, it reports success and passes error and detail
 * in the SSID and BSSID slots.
 */
final class ServiceDiscoveryHandler implements TransferController.ErrorListener {

    final HotspotStepHandler stepHandler;

    ServiceDiscoveryHandler(HotspotStepHandler stepHandler) {
        this.stepHandler = stepHandler;
    }

    @Override
    public void onFailedWithReason(String error, String detail) {

        stepHandler.connector.transferManager.removeErrorListener(this);
        stepHandler.callback.onResult(true, error, detail);
    }

    @Override
    public void onFailed() {
        stepHandler.connector.transferManager.removeErrorListener(this);
        stepHandler.callback.onResult(false, null, null);
    }
}
