/*
 * Holds one unit of connection traffic. Its integer type and byte payload can be read or replaced
 * by anyone. Its delivery state (status, ack flag, closed flag) can be read by anyone but changed
 * only by code in this package.
 */
package com.tencent.transfer.services.connection;

public final class Packet {

    private int type = 0;
    private byte[] payload = null;
    /**
     * Starts at ProcessorBase.PacketStatus.INITIAL, and only the package-private setStatus changes
     * it.
     */
    private int status = ProcessorBase.PacketStatus.INITIAL;
    private boolean acked = false;     // 收到ack
    private boolean closed = false;
    /**
     * Package-private, and leaves type at 0 and payload null until the setters run.
     */
    Packet() {
    }

    public Packet(int type, byte[] payload) {
        this.type = type;
        // The array reference is kept as given, not copied, so later writes by the caller show
        // through getPayload.
        this.payload = payload;
    }

    /**
     * 返回Packet类型
     * 
     * @return Packet类型
     */
    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * 返回Packet载体
     * 
     * @return Packet载体
     */
    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * 返回Packet状态
     * 
     * @return
     */
    public final int getStatus() {
        return this.status;
    }

    final void setStatus(int status) {
        this.status = status;
    }

    /**
     * 包是否已回复ack
     * 
     * @return
     */
    public final boolean isAcked() {
        return this.acked;
    }

    final void setAcked(boolean acked) {
        this.acked = acked;
    }

    /**
     * 包是否关闭
     * 
     * @return
     */
    public final boolean isClosed() {
        return this.closed;
    }

    /**
     * 关闭掉
     */
    final void close() {
        // One-way: no method in this class clears the closed flag once set.
        this.closed = true;
    }
}
