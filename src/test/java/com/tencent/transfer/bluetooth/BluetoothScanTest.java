/*
 * Checks two parts of the Bluetooth code under Robolectric. BTService is started with the SCAN
 * action and then with SCAN_STOP, and the number of scan callbacks the shadowed LE scanner holds
 * shows whether a scan is running. GattCallback is given a failed connection state, and the client
 * handle must end up closed.
 */
package com.tencent.transfer.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The Bluetooth service starts a low-energy scan for the other phone on SCAN and ends it on
 * SCAN_STOP.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScanTest {

    @Test
    public void scanStartsAndStops() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled first, so that an LE scanner is available to the service.
        adapter.enable();
        BluetoothLeScanner le = adapter.getBluetoothLeScanner();
        ServiceController<BTService> service = Robolectric.buildService(BTService.class, new Intent("SCAN"))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A single registered callback means that one scan is running.
        assertEquals(1, shadowOf(le).getScanCallbacks().size());

        service.withIntent(new Intent("SCAN_STOP")).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping removes the callback, so no scan remains.
        assertEquals(0, shadowOf(le).getScanCallbacks().size());
    }

    /** A connection that fails closes its client handle instead of discovering services on it. */
    @Test
    public void failedConnectionClosesGatt() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(device);
        new GattCallback(new ConnectGattTask(new BluetoothScanner(), device))
                .onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(shadowOf(gatt).isClosed());
    }
}
