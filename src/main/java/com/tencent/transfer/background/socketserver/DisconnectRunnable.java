/*
 * Runnable that asks the owning SocketServer's delegate to disconnect its client, letting
 * SocketServer.disconnect run this on another thread.
 */
package com.tencent.transfer.background.socketserver;

final class DisconnectRunnable implements Runnable {
    final SocketServer owner;

    DisconnectRunnable(SocketServer socketServer) {
        owner = socketServer;
    }

    @Override
    public void run() {
        owner.socketDelegate.disconnectClient();
    }
}
