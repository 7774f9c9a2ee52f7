/*
 * Timeout step posted ten seconds after BluetoothScanner.connectGatt. If the device is still
 * marked in progress, it is unmarked so a later scan result can connect again.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothDevice;

final class ResetCommunicatingTask implements Runnable {

    final BluetoothScanner scanner;
    final BluetoothDevice device;

    ResetCommunicatingTask(BluetoothScanner scanner, BluetoothDevice device) {
        this.scanner = scanner;
        this.device = device;
    }

    @Override
    public final void run() {
        if (scanner.discoveredDevices.contains(device)) {
            new StringBuilder("reset mCommunicating ").append(device);
            scanner.discoveredDevices.remove(device);
        }
    }
}
