/*
 * Connects without any network step: it reports success at once with detail code 0 and an endpoint
 * built from the config's server address and key.
 */
package com.tencent.transfer.connect.ap;

import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.ServerEndpoint;

public class DirectConnector implements ConnectHandler {
    private static final String TAG = "d";

    @Override
    public final void connect(final ConnectConfig config, final ConnectResultListener listener) {
        listener.onResult(true,
                new ServerEndpoint(config.serverInfo.address, config.serverInfo.key), 0);
    }
}
