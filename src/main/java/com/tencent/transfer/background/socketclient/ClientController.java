/*
 * Contract for a socket client: connect2 opens a connection, disconnect closes it, and
 * ClientListener receives errors and connection state changes.
 */
package com.tencent.transfer.background.socketclient;

public interface ClientController {
    interface ClientListener {
        public void onError(int errorCode, String errorMsg);

        public void onConnected();

        public void onDisconnected();
    }

    public void connect2(String ip, int port);

    public void disconnect();

    public void setListener(ClientListener l);

}
