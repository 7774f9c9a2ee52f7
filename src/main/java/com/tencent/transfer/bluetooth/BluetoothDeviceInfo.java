/*
 * Value holder for one device report: type, state, error code, the device, and the time the object
 * was created.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothDevice;

public final class BluetoothDeviceInfo {

    public int type;
    public int state;
    public int errorCode;
    public BluetoothDevice device;
    /**
     * Set from System.currentTimeMillis in the constructor.
     */
    public long timestamp;

    public BluetoothDeviceInfo(final int type, final int state, final int errorCode, final
    BluetoothDevice device) {
        this.type = type;
        this.state = state;
        this.errorCode = errorCode;
        this.device = device;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Equality looks only at the device. Two infos with different type or state but the same
     * device are equal, and another info with a null device is never equal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof BluetoothDeviceInfo)) {
            return false;
        }
        final BluetoothDevice device1 = ((BluetoothDeviceInfo) o).device;
        if (device1 == null) {
            return false;
        }
        return device1.equals(this.device);
    }

    @Override
    public final String toString() {
        // Shows the state and device name in brackets, or the text null when no device is set.
        if (this.device == null) {
            return "null";
        }
        return "[" + this.state + " " + this.device.getName() + "]";
    }

}
