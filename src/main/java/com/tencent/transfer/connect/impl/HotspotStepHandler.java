/*
 * Continues the hotspot path after the Wi-Fi close dialog. Confirming opens the AP with a
 * ServiceDiscoveryHandler and a ServiceCallbackHandler, which read this object's connector,
 * callback and connlogic fields; cancelling reports failure with a null SSID and password.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;

final class HotspotStepHandler implements HotspotHelper.HotspotDialogListener {

    final HotspotConnector connector;
    final HotspotConnector.ConnectResultCallback callback;
    final HotspotHelper connlogic;

    HotspotStepHandler(HotspotConnector connector, HotspotConnector.ConnectResultCallback callback, HotspotHelper connlogic) {
        this.connector = connector;
        this.callback = callback;
        this.connlogic = connlogic;
    }

    @Override
    public void onConfirm() {

        // As in the direct path of handleState, the AP listener is added before openAp.
        connector.transferManager.addApListener(new ServiceDiscoveryHandler(this));
        // The third argument of openAp is the AP's current enabled state.
        connector.transferManager.openAp(ClientTransferLogic.getApSsid(), new ServiceCallbackHandler(this), connector.transferManager.isWifiApEnabled());
    }

    @Override
    public void onCancel() {
        callback.onResult(false, null, null);
    }
}
