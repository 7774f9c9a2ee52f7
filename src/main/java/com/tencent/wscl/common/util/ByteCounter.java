package com.tencent.wscl.common.util;

import com.tencent.wscl.wsframework.services.sys.socket.SocketConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the connections that a server loop accepted, so they can be counted.
 */
public final class ByteCounter {

    private final List<SocketConnection> connections = new ArrayList<SocketConnection>();

    /** Adds the connection and returns how many have been tracked. */
    public synchronized int track(SocketConnection connection) {
        connections.add(connection);
        return connections.size();
    }
}
