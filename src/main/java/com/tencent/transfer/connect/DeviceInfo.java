/*
 * Describes a peer endpoint: host name, address and key, plus port and platform type.
 * ConnectManager.connectByAddress builds one from QR fields, and the second constructor copies
 * fields from a BoosterRequest message.
 */
package com.tencent.transfer.connect;

public final class DeviceInfo {
    public String hostName;
    public String address;
    public String key;
    public int port;
    public int platformType;

    /**
     * Leaves port and platformType at 0.
     */
    public DeviceInfo(String hostName, String address, String key) {
        this.hostName = hostName;
        this.address = address;
        this.key = key;
    }

    public DeviceInfo(app.booster.jce.BoosterRequest message) {
        this.hostName = message.tid;
        this.address = message.booster;
        this.key = message.smry;
        this.port = message.startTime;
        this.platformType = message.policy;
    }

    @Override
    public final String toString() {
        return hostName + "," + address + "," + key + "," + platformType;
    }
}
