/*
 * Message passed to ConnectMessageCallback; the one-argument form sets only type, and the
 * two-argument form sets type 1 plus a code.
 */
package com.tencent.transfer.connect.state.control;

public final class ConnectMessage {
    public int type;
    public int code;
    public int detail;

    public ConnectMessage(int type) {
        this.type = type;
    }

    public ConnectMessage(int code, byte unused) {
        this.type = 1;
        this.code = code;
    }

    @Override
    public final String toString() {
        return this.type + " " + this.detail;
    }
}
