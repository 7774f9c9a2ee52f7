/*
 * close sets the closed flag first, then closes the wrapped DatagramSocket.
 */
package com.tencent.transfer.connect.socket;

import java.net.DatagramSocket;

public final class UdpSocket {

    private boolean closed;
    private DatagramSocket socket;

    public final void close() {
        closed = true;
        socket.close();
    }

}
