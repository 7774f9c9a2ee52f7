/*
 * Stops the scan that was started with the same ScanCallback instance; any exception is swallowed.
 */
package com.tencent.transfer.bluetooth;

final class StopScanTask implements Runnable {

    final BluetoothScanner scanner;

    StopScanTask(BluetoothScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        try {
            scanner.scanner.stopScan(scanner.scanCallback);
        } catch (Exception e) {
        }
    }
}
