/*
 * Callback contract for a connection that can be asked whether it is live, can have its heartbeat
 * reset, and can be closed.
 */
package com.tencent.transfer.services.socketdelegate;

public interface HeartbeatControl {
    boolean isConnected();
    void resetHeartbeat();
    void close();
}
