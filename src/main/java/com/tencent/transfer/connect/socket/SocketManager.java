package com.tencent.transfer.connect.socket;

public final class SocketManager {

    private UdpSocket udpSocket;

    /**
     * Needs udpSocket to be set before it is called.
     */
    public final void stop() {
        udpSocket.close();
    }
}
