/*
 * Mutable holder for one command exchanged over a connection: a command number, a payload byte
 * array, a kind code, a status, ack and closed flags, and the queue it arrived on. The kind and
 * queue setters are package-private, so only classes in this package can set them, while the other
 * fields can be set from outside.
 */
package com.tencent.transfer.services.connection;

public final class CommandPacket {
    private int command = 0;

    private String sessionId;

    private byte[] payload = null;

    /**
     * A new pack starts as FIRST, which is the same value as the DATA and DATA_RECEIVED aliases.
     */
    private int kind = Kind.FIRST;

    private int status = 0;

    private boolean acked = false;

    private boolean closed = false;
    /** The queue that received this pack, set when it arrives. */
    private PackQueue queue;

    /**
     * Package-private; leaves command at 0 and payload null until a setter fills them.
     */
    CommandPacket() {

    }

    public CommandPacket(int cmd, byte[] payload) {
        this.command = cmd;
        // The array reference is kept as given, so later changes to the caller's array show
        // through getPayload.
        this.payload = payload;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] data) {
        this.payload = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public int getKind() {
        return kind;
    }

    void setKind(int kind) {
        this.kind = kind;
    }

    public PackQueue getQueue() {
        return queue;
    }

    void setQueue(PackQueue queue) {
        this.queue = queue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean b) {
        this.closed = b;
    }

    /**
     * Only four distinct codes exist; each alias below shares one of them, so a stored kind of 2
     * cannot tell SENT from ACK_TIMEOUT and its meaning comes from where it is read.
     */
    public static final class Kind {
        public static final int FIRST = 1;

        public static final int SECOND = 2;

        public static final int THIRD = 3;

        public static final int FOURTH = 4;
        /** Data received from the peer. */
        public static final int DATA = FIRST;
        public static final int DATA_RECEIVED = FIRST;
        /** A send was confirmed by the socket; while ending it stands for the peer's ack. */
        public static final int SENT = SECOND;
        public static final int DATA_SENT = SECOND;
        public static final int ACK_TIMEOUT = SECOND;
        /** A data error; the receiver treats it like a receive timeout. */
        public static final int ERROR = THIRD;
        public static final int DATA_ERROR = THIRD;
        public static final int RECEIVE_TIMEOUT = THIRD;
        /** The socket was closed. */
        public static final int CLOSE = FOURTH;
        public static final int SOCKET_CLOSED = FOURTH;
        public static final int DISCONNECTED = FOURTH;

        /**
         * Lists each distinct code once, with no aliases.
         */
        private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH,};

    }

}
