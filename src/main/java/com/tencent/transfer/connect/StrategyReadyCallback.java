/*
 * Final step of ConnectManager.connectByAddress. When HotspotConnector reports ready, the built
 * ConnectConfig and the result listener go to the Wi-Fi controller's connect. Otherwise the
 * listener gets failure code 4, beside codes 1 and 3, which are used for invalid QR codes.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connect.impl.HotspotConnector;
import com.tencent.transfer.connect.listener.ResultListener;

final class StrategyReadyCallback implements HotspotConnector.ReadyCallback {
    final ConnectManager manager;
    final ConnectConfig config;
    final ResultListener listener;

    StrategyReadyCallback(ConnectManager manager, ConnectConfig config, ResultListener listener) {
        this.manager = manager;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void onReady(boolean done) {
        String TAG = ConnectManager.TAG;
        if (done) {
            manager.wifiController.connect(config, listener);
            return;
        }
        listener.onResult(false, 4);
    }
}
