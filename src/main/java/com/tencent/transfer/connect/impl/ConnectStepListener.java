package com.tencent.transfer.connect.impl;

import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.wifi.TransferController;

/**
 * State listener for the direct openAp path: it passes !finished to the helper and reports
 * failure with nulls when the task starts.
 */
final class ConnectStepListener implements TransferController.StateListener {

    final HotspotConnector connector;
    final HotspotHelper connlogic;
    final HotspotConnector.ConnectResultCallback callback;

    ConnectStepListener(HotspotConnector connector, HotspotHelper connlogic, HotspotConnector.ConnectResultCallback callback) {
        this.connector=connector;
        this.connlogic = connlogic;
        this.callback = callback;
    }


    @Override
    public void onStateChange(boolean finished) {

        connlogic.handleHotspotResult(1, !finished);
    }

    @Override
    public void onStart() {

        callback.onResult(false, null, null);
    }
}
