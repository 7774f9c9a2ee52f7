/*
 * Receives BLE scan results. For devices advertising either known service UUID, it forwards the
 * advertised bytes to BluetoothDataBroadcaster and starts a GATT connection through the scanner.
 * Devices on the main service UUID carry their bytes as service data; devices on the extra UUID
 * carry them Base64-encoded in the device name after a weshare_ prefix. A device is only connected
 * when no attempt is in progress and no decoded result exists for it.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Base64;

import java.util.List;

final class ScanResultCallback extends ScanCallback {

    final BluetoothScanner scanner;

    ScanResultCallback(BluetoothScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            return;
        }
        List<ParcelUuid> uuids = scanRecord.getServiceUuids();
        if (uuids != null && !uuids.isEmpty()) {
            byte[] data;
            for (ParcelUuid parcelUuid : uuids) {
                if (parcelUuid.getUuid().equals(BluetoothConstants.serviceUuid)) {
                    new StringBuilder().append(scanRecord.toString()).append(" ")
                            .append(scanRecord.getDeviceName());
                    data = scanRecord.getServiceData(parcelUuid);
                    // Empty or absent service data is not broadcast, but the connection check
                    // below still runs.
                    if (data != null && data.length != 0) {
                        BluetoothDataBroadcaster.broadcastScanData(data, result.getDevice());
                    }
                    BluetoothDevice device = result.getDevice();

                    // Example: a device seen again two seconds after an attempt started is still
                    // in discoveredDevices and is skipped; once ResetCommunicatingTask clears it
                    // without a result, the next sighting connects again.
                    if (!scanner.discoveredDevices.contains(device) && !scanner.deviceResults.containsKey(device)) {
                        new StringBuilder("going to connectGatt ").append(device).append(" ").append(device.getName());
                        scanner.connectGatt(device);
                    }
                } else if (parcelUuid.getUuid().equals(BluetoothConstants.extraUuid)) {
                    String name = scanRecord.getDeviceName();
                    // An empty name ends handling of the whole result, not just of this UUID.
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    if (name.startsWith("weshare_")) {
                        try {
                            // The prefix is eight characters, which substring(8) removes before
                            // decoding with default Base64 flags; malformed input ends handling of
                            // the result.
                            data = Base64.decode(name.substring(8), 0);
                        } catch (IllegalArgumentException e) {
                            return;
                        }
                        BluetoothDataBroadcaster.broadcastScanData(data, result.getDevice());
                        BluetoothDevice device = result.getDevice();
                        if (!scanner.discoveredDevices.contains(device) && !scanner.deviceResults.containsKey(device)) {
                            new StringBuilder("going to connectGatt ").append(device).append(" ").append(device.getName());
                            scanner.connectGatt(device);
                        }
                    }
                    // After the extra UUID, any other UUIDs in the same record are still examined.
                    continue;
                } else {
                    continue;
                }
                // Reached only after the main service UUID is handled, so any UUIDs after it in
                // the list are skipped.
                return;
            }
        }
    }
}
