package com.tencent.transfer.connect.socket;

public final class SocketManager {

    private UdpSocket udpSocket;

    /**
     * Closes udpSocket if it has been set.
     */
    public final void stop() {
        if (udpSocket != null) {
            udpSocket.close();
        }
    }
}
