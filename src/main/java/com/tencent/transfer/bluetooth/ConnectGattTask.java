/*
 * Runnable posted by BluetoothScanner.connectGatt that opens a GATT connection to one device on
 * the handler's thread.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.tencent.feedback.eup.CrashReport;

final class ConnectGattTask implements Runnable {
    final BluetoothScanner scanner;
    final BluetoothDevice device;

    ConnectGattTask(BluetoothScanner scanner, BluetoothDevice device) {
        this.scanner = scanner;
        this.device = device;
    }

    @Override
    public final void run() {
        try {
            // autoConnect false asks for a direct connection now. Each run gets its own
            // GattCallback, and so its own chunk assembler; exceptions go to CrashReport instead
            // of reaching the handler.
            device.connectGatt(BluetoothConstants.context, false, new
                    GattCallback(this));
        } catch (Exception e) {
            CrashReport.handleCatchException(Thread.currentThread(), e, e.toString(), null);
        }
    }
}
