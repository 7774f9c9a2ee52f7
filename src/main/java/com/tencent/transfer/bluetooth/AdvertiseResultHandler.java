/*
 * Receives the outcome of starting BLE advertising for a BluetoothAdvertiser. Both callbacks have
 * empty bodies, and the same instance identifies the advertisement when it is started and when it
 * is stopped.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

final class AdvertiseResultHandler extends AdvertiseCallback {
    final BluetoothAdvertiser owner;

    AdvertiseResultHandler(BluetoothAdvertiser owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
    }

    @Override
    public final void onStartFailure(int errorCode) {
    }
}
