/*
 * Holds shared values for the BLE code: fixed UUIDs, two of which name the advertised service and
 * its characteristic, and a Context that must be set before advertising.
 */
package com.tencent.transfer.bluetooth;

import android.content.Context;

import java.util.UUID;

public final class BluetoothConstants {

    public static final UUID serviceUuid = UUID.fromString("0000FFFF-0000-1000-8000-00805F9B34FB");
    public static final UUID extraUuid = UUID.fromString("0000FFEF-0000-1000-8000-00805F9B34FB");
    public static final UUID characteristicUuid = UUID.fromString("0000FFFE-0000-1000-8000-00805F9B34FB");
    public static Context context;
}
