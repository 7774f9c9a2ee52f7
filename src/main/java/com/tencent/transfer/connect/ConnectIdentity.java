/*
 * Peer name and id, filled from the QR token and password.
 */
package com.tencent.transfer.connect;

public final class ConnectIdentity {
    public String deviceName = "";
    public String deviceId = "";

    @Override
    public final String toString() {
        return deviceName + "," + deviceId;
    }
}
