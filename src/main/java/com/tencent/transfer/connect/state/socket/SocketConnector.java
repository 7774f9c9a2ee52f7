package com.tencent.transfer.connect.state.socket;

import com.tencent.transfer.background.socketclient.ClientController;

public class SocketConnector {
    static final String TAG = "a";
    ClientController socket;
    ClientController.ClientListener listener;
    /** Set by disconnect, so a task still waiting for the network does not connect after it. */
    boolean disconnected;

    public SocketConnector(ClientController.ClientListener listener) {
        this.listener = listener;
    }

    void doConnectSocket(String ip, int port) {
        new StringBuilder("doConnectSocket : ").append(ip).append("  port : ").append(port);
        // Each connect starts a new thread. The task creates the client only once and reuses it;
        // a disconnect before that stops the task from connecting.
        new Thread(new SocketConnectTask(this, ip, port)).start();
    }

    public final void connect(String ip, int port) {
        doConnectSocket(ip, port);
    }

    public final synchronized void disconnect() {
        disconnected = true;
        if (socket != null) {
            socket.disconnect();
        }
    }
}
