/*
 * Starts and stops the local socket server. start creates the SocketServer once and attaches the
 * given listener, or an inner listener that only reports counts if none was given, then starts it.
 * The verbose flag chooses which counts that inner listener reports. stop disconnects and stops
 * the server but keeps the instance, so a later start reuses it.
 */
package com.tencent.transfer.connect.state.socket;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.background.socketserver.ServerController;
import com.tencent.transfer.background.socketserver.SocketServer;
import com.tencent.transfer.sdk.crypto.TransferIpAddressProvider;
import com.tencent.transfer.usage.StatReporter;

/**
 *  管理本地socket服务的启动与停止。
 */
public class SocketManager {
    private static final String TAG = "c";
    private ServerController.ServerListener listener;
    private SocketServer socketClient;
    /**
     * WifiConnectStrategy passes its fallback flag here.
     */
    private boolean verbose = false;

    public SocketManager(ServerController.ServerListener listener, boolean verbose) {
        this.listener = listener;
        this.verbose = verbose;
    }

    /**
     * Used only when the constructor received a null listener. In non-verbose mode a data error
     * adds a count and in verbose mode it adds none; an accepted client adds nothing in either
     * mode.
     */
    private final class ClientListener implements ServerController.ServerListener {

        ClientListener() {
        }

        @Override
        public final void onClientAccepted() {
        }

        @Override
        public final void onConnectFailed(String exception) {
            if (!verbose) {
                StatReporter.reportCount(90192);
            } else {
                StatReporter.reportCount(90674);
            }
        }

        @Override
        public final void onDataError(String errorString) {
            if (!verbose) {
                StatReporter.reportCount(90213);
            }
        }

        @Override
        public final void onSocketClosed(String info) {
            if (!verbose) {
                StatReporter.reportCount(90193);
            } else {
                StatReporter.reportCount(90675);
            }
        }
    }

    public final void start() {
        if (socketClient == null) {
            socketClient = new SocketServer();
        }
        if (listener == null) {
            // The inner listener is kept in the field, so later starts reuse it.
            listener = new ClientListener();
        }
        socketClient.setListener(listener);
        socketClient.start2();
        String ip = TransferIpAddressProvider.getIpAddress(SdkGlobals.appContext);
        new StringBuilder("  ip : ").append(ip).append("  port : 8124");
    }

    final public void stop() {
        // Stopping before any start does nothing.
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient.stop();
        }
    }
}
