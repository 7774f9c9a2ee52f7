package com.tencent.transfer.connect.state.socket;

import com.tencent.transfer.background.socketclient.ClientController;

public class SocketConnector {
    static final String TAG = "a";
    ClientController socket;
    ClientController.ClientListener listener;

    public SocketConnector(ClientController.ClientListener listener) {
        this.listener = listener;
    }

    void doConnectSocket(String ip, int port) {
        new StringBuilder("doConnectSocket : ").append(ip).append("  port : ").append(port);
        // Each connect starts a new thread. The task creates the client only once and reuses it,
        // and disconnect does nothing until it exists.
        new Thread(new SocketConnectTask(this, ip, port)).start();
    }

    public final void connect(String ip, int port) {
        doConnectSocket(ip, port);
    }

    public final void disconnect() {
        if (socket != null) {
            socket.disconnect();
        }
    }
}
