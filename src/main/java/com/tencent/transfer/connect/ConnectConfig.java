/*
 * Connection profile that ConnectManager.connectByAddress fills from a parsed QR payload.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;

public final class ConnectConfig {
    public BluetoothDeviceInfo device;
    public ConnectIdentity identity;
    public DeviceInfo serverInfo;
    public int connectType;
    public boolean enabled;
    /**
     * 1 for Android, 2 for iOS, -1 for any other platform index.
     */
    public int platform;

    @Override
    public final String toString() {
        return identity + " " + serverInfo + this.connectType;
    }
}
