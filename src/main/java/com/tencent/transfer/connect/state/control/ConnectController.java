/*
 * Holds the current strategy and passes connect and stop to it. useWifi, useService or
 * switchToWifiFallback must run before connect, because connect calls the strategy directly.
 */
package com.tencent.transfer.connect.state.control;

import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.state.ConnectStrategy;
import com.tencent.transfer.connect.state.ServiceConnectStrategy;
import com.tencent.transfer.connect.state.WifiConnectStrategy;

public final class ConnectController {
    private ConnectStrategy strategy;

    public final void useWifi() {
        strategy = new WifiConnectStrategy();
    }

    public final void useService() {
        strategy = new ServiceConnectStrategy();
    }

    /**
     * Stops the current strategy before replacing it with a wifi strategy in fallback mode.
     */
    public final void switchToWifiFallback() {
        stop();
        strategy = new WifiConnectStrategy();
        ((WifiConnectStrategy) strategy).enableFallback();
    }

    public final void connect(final ConnectConfig config, ConnectMessageCallback callback) {
        strategy.connect(config, callback);
    }

    /**
     * Stop all connecting task
     */
    public final void stop() {
        // Stopping with no strategy chosen does nothing.
        if (strategy != null) {
            strategy.stop();
        }
    }
}
