/*
 * Exposes the new-device state of a Lemon's result through ITuringNewDevice, reading the
 * Mangosteen fields on each call so the values follow that result.
 */
package com.tencent.turingfd.sdk.qps;

public class NewDeviceAdapter
implements ITuringNewDevice {
    public final Lemon lemon;

    public NewDeviceAdapter(Lemon lemon) {
        this.lemon = lemon;
    }

    public long getDelayedTime() {
        return ((Mangosteen)this.lemon.result).newDeviceState.delayedTime;
    }

    public long getFirstTime() {
        return ((Mangosteen)this.lemon.result).newDeviceState.firstTime;
    }

    public boolean isNewDevice() {
        return ((Mangosteen)this.lemon.result).newDeviceState.newDevice;
    }
}
