/*
 * Tracks unanswered heartbeats for one connection, which is either a client connection or a
 * server-side socket, and answers the peer's heartbeats. sendHeartbeat counts probes and reports
 * loss after three go by without traffic. onPacketReceived resets that count on any packet and
 * picks out the two-byte probe and acknowledgement packets. The setter for the side in use must be
 * called first, or probes and acknowledgements are not sent anywhere.
 */
package com.tencent.transfer.services.socketdelegate;

import com.tencent.wscl.wsframework.services.sys.connection.ClientConnection;
import com.tencent.wscl.wsframework.services.sys.socket.SocketConnectionHolder;
import com.tencent.wscl.wsframework.services.sys.socket.SocketServer;

import java.util.Arrays;

public final class HeartbeatManager {
    /**
     * Probes sent since the last received packet; it stays in the range 0 to heartbeatCount.
     */
    private int heartbeatNo = 0;
    private int heartbeatCount = 3;
    /**
     * Both packets are two bytes long, so a two-byte payload equal to either one is taken as
     * heartbeat traffic, not data.
     */
    private static final byte[] HEARTBEAT_PACKET = {0, 0};
    private static final byte[] HEARTBEAT_ACK_PACKET = {1, 1};

    // for client
    private ClientConnection sender;

    // for server
    private SocketServer listener;
    private SocketConnectionHolder sock;

    public final void setSender(ClientConnection sender) {
        this.sender = sender;
    }

    public final void setListener(SocketServer listener, SocketConnectionHolder sock) {
        this.listener = listener;
        this.sock = sock;
    }

    /**
     * Counts 0, 1 and 2 each send a probe and return true. The fourth call with no packet received
     * in between finds 3, resets to 0 and returns false. The probe goes through whichever of
     * sender and listener is set, and through both if both are set.
     */
    public final boolean sendHeartbeat() {
        new StringBuilder("send heartbeat no = ").append(heartbeatNo);
        if (heartbeatNo < heartbeatCount) {
            ++heartbeatNo;
            if (this.sender != null) {
                sender.send(HEARTBEAT_PACKET);
            }
            if (this.listener != null) {
                listener.sendData(this.sock, HEARTBEAT_PACKET);
            }
            return true;
        }
        // too many heartbeats without any received data: report the connection as lost
        heartbeatNo = 0;
        return false;
    }

    /**
     * Any non-null packet proves the link is alive and resets the counter. Returns true only for
     * probe and acknowledgement packets, so callers can drop them; a probe is answered with an
     * acknowledgement first. Null returns false and leaves the counter as it is.
     */
    public final boolean onPacketReceived(final byte[] data) {
        if (data == null) {
            return false;
        }
        new StringBuilder("isConnectTestPackage() receive data lenth = ").append(data.length);

        heartbeatNo = 0;
        if ((data.length == HEARTBEAT_PACKET.length) || (data.length == HEARTBEAT_ACK_PACKET.length)) {
            if (Arrays.equals(HEARTBEAT_PACKET, data)) {
                // 如果是测试包，则发送应答
                if (this.sender != null) {
                    sender.send(HEARTBEAT_ACK_PACKET);
                }
                if (this.listener != null) {
                    listener.sendData(this.sock, HEARTBEAT_ACK_PACKET);
                }
                return true;
            } else if (Arrays.equals(HEARTBEAT_ACK_PACKET, data)) {
                return true;
            }
        }
        return false;
    }
}
