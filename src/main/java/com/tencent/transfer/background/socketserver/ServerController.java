/*
 * Declares ServerListener, through which SocketServer reports start failures, accepted clients,
 * data errors and socket closes.
 */
package com.tencent.transfer.background.socketserver;

public interface ServerController {
    public interface ServerListener {
        void onConnectFailed(String errorMsg);

        void onSocketClosed(String errorMsg);

        void onDataError(String errorMsg);

        void onClientAccepted();
    }

}
