/*
 * Looks up the BluetoothManager and its adapter once, and reports whether the device supports
 * Bluetooth LE.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Utility class that wraps access to the BluetoothManager and the BluetoothAdapter.
 */
public final class BluetoothSupport {

    private static BluetoothManager manager = null;
    private static BluetoothAdapter adapter = null;

    static {
        // Runs when the class loads, so BluetoothConstants.context must already be set; the
        // adapter stays null when no manager is returned.
        manager = (BluetoothManager) BluetoothConstants.context.getSystemService(Context
                .BLUETOOTH_SERVICE);
        if (manager != null) {
            adapter = manager.getAdapter();
        }
    }

    /**
     * 是否支持低功耗蓝牙.
     */
    public static boolean isBleSupported() {
        // Checks only the platform feature flag, not whether Bluetooth is currently on.
        return BluetoothConstants.context.getPackageManager().hasSystemFeature(PackageManager
                .FEATURE_BLUETOOTH_LE);
    }

}
