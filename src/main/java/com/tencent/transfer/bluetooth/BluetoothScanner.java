/*
 * Owns one BLE scanning session and the bookkeeping that stops a found device from being connected
 * to twice at once. startScan resolves the adapter and LE scanner and posts StartScanTask;
 * stopScan posts StopScanTask; connectGatt marks a device as in progress and posts
 * ConnectGattTask. All three post to a handler on the main looper. ScanResultCallback and
 * GattCallback read and update the two device collections.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import app.booster.jce.BoosterRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class BluetoothScanner {

    private BluetoothAdapter adapter;
    BluetoothLeScanner scanner;
    /**
     * Devices with a GATT attempt in progress. An entry is removed when a result arrives, or by
     * ResetCommunicatingTask ten seconds after the attempt.
     */
    Set<BluetoothDevice> discoveredDevices = new HashSet<>();
    final ScanCallback scanCallback = new ScanResultCallback(this);

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Decoded request per device; ScanResultCallback does not connect again to a device that has
     * an entry here.
     */
    Map<BluetoothDevice, BoosterRequest> deviceResults = new HashMap<>();

    public BluetoothScanner() {
    }

    /**
     * 开始扫描
     */
    public final int startScan() {
        // Returns -1 without an adapter, -2 without an LE scanner, and 0 once the start is posted;
        // the scan itself starts later on the main thread.
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return -1;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return -2;
        }
        ScanFilter filter = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(BluetoothConstants.serviceUuid))
                .build();
        ScanFilter extra_filter = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(BluetoothConstants.extraUuid))
                .build();
        handler.post(new StartScanTask(this));
        return 0;
    }

    /**
     * 停止扫描
     */
    public final void stopScan() {
        // Does nothing unless startScan has run on this instance and Bluetooth is on.
        if (adapter != null
                && adapter.isEnabled()
                && adapter.getState() == BluetoothAdapter.STATE_ON) {
            if (scanner != null) {
                handler.post(new StopScanTask(this));
            }
        }
    }

    public final void connectGatt(BluetoothDevice device) {
        discoveredDevices.add(device);
        // After 10 * 1000 = 10000 ms the device is dropped from the in-progress set if no result
        // removed it first, so a later scan result can try again.
        handler.postDelayed(new ResetCommunicatingTask(this, device), 10 * 1000);
        new StringBuilder("connectGatt ").append(device.getName());
        // The adapter is only set by startScan, so without a prior startScan the device is marked
        // but no connection is posted.
        if (adapter != null
                && adapter.isEnabled()) {
            handler.post(new ConnectGattTask(this, device));
        }
    }
}
