/*
 * Connects as the client side: connect picks a wifi access point connector or a direct connector
 * from the config. Its ServiceConnectCallback opens a SocketConnector once the endpoint is known.
 * The callback and connector fields are package visible so that callback class can read the
 * callback and replace the connector. stop clears the callback, so a late endpoint opens no
 * socket, and disconnects any current connector.
 */
package com.tencent.transfer.connect.state;

import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.ap.ConnectHandler;
import com.tencent.transfer.connect.ap.DirectConnector;
import com.tencent.transfer.connect.ap.WifiApConnector;
import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connect.state.control.ConnectMessageCallback;
import com.tencent.transfer.connect.state.socket.SocketConnector;

/**
 * Connect to wifi before socket connection
 */
public class ServiceConnectStrategy extends ConnectStrategy {
    static final String TAG = "b";

    private ConnectConfig connection;
    private ConnectHandler service;
    ConnectMessageCallback callback;
    SocketConnector connector;

    public ServiceConnectStrategy() {
        super();
        setState(0);
    }

    // Connect type 0: join the peer's wifi access point
    private boolean useWifiAp(ConnectConfig config) {
        // Type 0 also needs an identity; without one the direct check runs next, and if that fails
        // too the config is rejected.
        return config != null && (config.connectType == 0
                        &&
                        config.identity != null);
    }

    // Connect type 1: connect to the peer directly
    private boolean useDirectConnect(ConnectConfig config) {
        return config != null && (config.connectType == 1
                        &&
                        config.serverInfo != null);
    }

    @Override
    public final void connect(final ConnectConfig config, ConnectMessageCallback callback) {
        // Without a callback there is nowhere to report, so the call does nothing and leaves the
        // earlier fields as they were.
        if (callback == null) {
            return;
        }
        this.callback = callback;
        this.connection = config;

        new StringBuilder("android11 serviceConnect... ").append(config);
        if (useWifiAp(config)) {
            service = new WifiApConnector();
        } else if (useDirectConnect(config)) {
            service = new DirectConnector();
        } else {
            service = null;
        }

        // A null config, or one matching neither type, reports type 3 at once; for example,
        // connectType 1 with a null serverInfo ends here.
        if (service == null) {
            this.callback.onMessage(new ConnectMessage(3));
            return;
        }
        // The result arrives later through ServiceConnectCallback, which reads this strategy's
        // callback and connector fields.
        service.connect(config, new ServiceConnectCallback(ServiceConnectStrategy.this));
    }

    @Override
    public final void stop() {
        connection = null;
        callback = null;
        service = null;
        if (connector != null) {
            connector.disconnect();
        }
    }
}
