/*
 * State listener that HotspotConnector.connect passes to openWifi. State changes go to the helper
 * as step 1 with the finished flag inverted, and the start event reports not ready to the
 * ReadyCallback.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.wifi.TransferController;

final class ReadyTaskHandler implements TransferController.StateListener {

    final HotspotConnector connector;
    final HotspotHelper connlogic;
    final HotspotConnector.ReadyCallback callback;

    ReadyTaskHandler(HotspotConnector connector, HotspotHelper connlogic, HotspotConnector.ReadyCallback callback) {
        this.connector = connector;
        this.connlogic = connlogic;
        this.callback = callback;
    }

    @Override
    public void onStateChange(boolean finished) {
        // A finished change passes false, an unfinished one true.
        connlogic.handleHotspotResult(1, !finished);
    }

    @Override
    public void onStart() {

        callback.onReady(false);
    }
}
