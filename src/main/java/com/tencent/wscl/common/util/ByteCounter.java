package com.tencent.wscl.common.util;

import com.tencent.wscl.wsframework.services.sys.socket.SocketConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the connections that a server loop accepted, each on a thread of its own, and counts them.
 */
public final class ByteCounter {

    private final List<SocketConnection> connections = new ArrayList<SocketConnection>();

    /** Starts the connection's read loop and returns how many have been tracked. */
    public synchronized int track(SocketConnection connection) {
        connections.add(connection);
        new Thread(connection, "SERVER_SOCKET_CONNECTION").start();
        return connections.size();
    }
}
