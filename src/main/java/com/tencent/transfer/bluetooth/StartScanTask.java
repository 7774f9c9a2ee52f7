/*
 * Starts the low-power LE scan on the main thread, with ScanResultCallback receiving the results.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;

final class StartScanTask implements Runnable {

    final BluetoothScanner scanner;
    final ArrayList<ScanFilter> filters;

    StartScanTask(BluetoothScanner scanner) {
        this.scanner = scanner;
        // With null filters the scan is unfiltered, so the UUID matching happens in
        // ScanResultCallback.
        this.filters = null;
    }

    @Override
    public final void run() {
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build();
        try {
            // scanner.scanner must have been set by startScan; on failure the exception is printed
            // and no scan runs.
            scanner.scanner.startScan(filters, settings, scanner.scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
