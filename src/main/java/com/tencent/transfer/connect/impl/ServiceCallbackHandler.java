/*
 * openAp state listener for the dialog path that reaches the helper and callback through its
 * HotspotStepHandler. A change calls handleHotspotResult(1, !finished), and onStart reports
 * failure with a null SSID and password.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.wifi.TransferController;

final class ServiceCallbackHandler implements TransferController.StateListener {

    final HotspotStepHandler stepHandler;

    ServiceCallbackHandler(HotspotStepHandler stepHandler) {
        this.stepHandler = stepHandler;
    }


    @Override
    public void onStateChange(boolean finished) {
        stepHandler.connlogic.handleHotspotResult(1, !finished);
    }

    @Override
    public void onStart() {

        stepHandler.callback.onResult(false, null, null);
    }
}
