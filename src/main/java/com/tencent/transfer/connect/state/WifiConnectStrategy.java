/*
 * Acts as the waiting side: connect first sends a type 1 message carrying the mode code. It then
 * starts a SocketManager whose WifiConnectListener signals when the peer arrives. stop stops that
 * manager and leaves the callback set.
 */
package com.tencent.transfer.connect.state;

import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connect.state.control.ConnectMessageCallback;
import com.tencent.transfer.connect.state.socket.SocketManager;

/**
 * Waits for the peer to connect to the local socket server
 */
public class WifiConnectStrategy extends ConnectStrategy {
    static final String TAG = "e";
    ConnectMessageCallback callback;
    private SocketManager manager;
    /**
     * Nothing here changes this, so the type 1 message always carries code -1.
     */
    private int mode = -1;

    public WifiConnectStrategy() {
        super();
        setState(1);
    }

    /**
     * Must be set before connect, since connect passes it to the new SocketManager and the
     * listener reads it on each accept.
     */
    boolean fallback = false;
    /**
     * Enable fallback mode
     */
    public final void enableFallback() {
        this.fallback = true;
    }

    @Override
    public final void connect(ConnectConfig config, ConnectMessageCallback callback) {
        if (callback == null) {
            return;
        }
        this.callback = callback;
        if (this.callback != null) {
            this.callback.onMessage(new ConnectMessage(mode, (byte) 0));
        }
        manager = new SocketManager(new WifiConnectListener(this), fallback);
        manager.start();
    }

    @Override
    final public void stop() {
        if (manager != null) {
            manager.stop();
        }
    }
}
