/*
 * Runs this device as a BLE peripheral: startAdvertising broadcasts a connectable advertisement
 * for a fixed service UUID and opens a GATT server that offers that service, and stopAdvertising
 * tears both down. Requests that reach the server go to a GattServerHandler, which replies through
 * the shared gattServer field, so replies only work after a successful start.
 * BluetoothConstants.context must be set first.
 */
package com.tencent.transfer.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.tencent.feedback.eup.CrashReport;

import java.util.List;
import java.util.UUID;

final class BluetoothAdvertiser {

    /**
     * Created once and reused, so stopAdvertising passes the same callback that was used to start,
     * which is how Android matches the two calls.
     */
    private BluetoothGattServerCallback serverCallback = new GattServerHandler(this);
    private AdvertiseCallback advertiseCallback = new AdvertiseResultHandler(this);
    private BluetoothAdapter adapter;
    private BluetoothLeAdvertiser advertiser;
    /**
     * Package-visible for GattServerHandler's replies; null before a successful start and after
     * closeGattServer.
     */
    BluetoothGattServer gattServer;

    @TargetApi(21)
    public final void startAdvertising() {
        BluetoothManager manager;

        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        AdvertiseSettings advertiseSettings;
        AdvertiseData advertiseData;
        AdvertiseData.Builder advertiseBuilder;
        AdvertiseSettings.Builder advertiseSettingsBuilder;
        AdvertiseData advertiseScanResponse;
        AdvertiseData.Builder advertiseScanResponseBuilder;

        // Low latency and high power favour being found quickly; connectable is needed because
        // peers connect to the GATT server opened below.
        advertiseSettingsBuilder = new AdvertiseSettings.Builder();
        advertiseSettings = advertiseSettingsBuilder
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(true)
                .build();


        ParcelUuid serviceUuid = new ParcelUuid(BluetoothConstants.serviceUuid);
        advertiseBuilder =  new AdvertiseData.Builder();
        // The service data is two bytes: a fixed 0x18, then the platform SDK level cast to a byte,
        // for example 33 on an API 33 device.
        advertiseBuilder
                .setIncludeDeviceName(true)
                .addServiceUuid(serviceUuid)
                .setIncludeTxPowerLevel(false)
                .addServiceData(serviceUuid, new byte[] {0x18, (byte) Build.VERSION.SDK_INT});
        advertiseData = advertiseBuilder.build();

        advertiseScanResponseBuilder = new AdvertiseData.Builder();
        advertiseScanResponseBuilder
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false);

        advertiseScanResponse = advertiseScanResponseBuilder.build();
        advertiser = adapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            new StringBuilder().append("mBluetoothLeAdvertiser null ").append(BluetoothSupport.isBleSupported());
            return;
        }
        // If starting throws, the error goes to CrashReport and advertiser is cleared, so
        // stopAdvertising skips its stop call.
        try {
            advertiser.startAdvertising(advertiseSettings, advertiseData, advertiseScanResponse, advertiseCallback);
        } catch (Exception e) {
            CrashReport.handleCatchException(Thread.currentThread(), e, e.toString(), null);
            advertiser = null;
            return;
        }

        manager = (BluetoothManager) BluetoothConstants.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return;
        }

        // Any earlier server is closed first, so this instance holds at most one.
        closeGattServer();
        gattServer = manager.openGattServer(BluetoothConstants.context, serverCallback);
        // If the server or its service cannot be set up, the advertisement just started is stopped
        // and advertiser is cleared.
        if (gattServer == null) {
            try {
                advertiser.stopAdvertising(advertiseCallback);
            } catch (Exception e) {
                CrashReport.handleCatchException(Thread.currentThread(), e, e.toString(), null);
            }
            advertiser = null;
            return;
        }
        BluetoothGattService gattService;

        gattService = new BluetoothGattService(BluetoothConstants.serviceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // One characteristic with read, write and notify; GattServerHandler sends chunked replies
        // as notifications on whichever characteristic the client wrote to.
        BluetoothGattCharacteristic characteristic =
                new BluetoothGattCharacteristic(BluetoothConstants.characteristicUuid,
                        (BluetoothGattCharacteristic.PROPERTY_READ |
                                BluetoothGattCharacteristic.PROPERTY_WRITE |
                                BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                        (BluetoothGattCharacteristic.PERMISSION_READ |
                                BluetoothGattCharacteristic.PERMISSION_WRITE));

        gattService.addCharacteristic(characteristic);
        // A false result from addService is handled the same way as a server that failed to open.
        boolean b = gattServer.addService(gattService);
        if (!b) {
            try {
                advertiser.stopAdvertising(advertiseCallback);
            } catch (Exception e) {
                CrashReport.handleCatchException(Thread.currentThread(), e, e.toString(), null);
            }
            advertiser = null;
            return;
        }
        List<BluetoothGattService> services = gattServer.getServices();
        for (BluetoothGattService service : services) {
            UUID uuid = service.getUuid();
            if (uuid != null) {
                new StringBuilder("gatService:").append(uuid);
            }

        }
    }


    /**
     * Close errors are reported, and the field is still cleared.
     */
    private void closeGattServer() {
        if (gattServer != null) {
            try {
                gattServer.close();
            } catch (Exception e) {
                CrashReport.handleCatchException(Thread.currentThread(), e, e.toString(), null);
            }
            gattServer = null;
        }
    }

    /**
     * The server is closed even when the adapter is off; the advertiser stop runs only while the
     * adapter is enabled and on and advertiser is set.
     */
    public final void stopAdvertising() {
        closeGattServer();
        if (adapter == null || !adapter.isEnabled()
                || adapter.getState() != BluetoothAdapter.STATE_ON
                || advertiser == null) {
            return;
        }
        try {
            advertiser.stopAdvertising(advertiseCallback);
        } catch (Exception e) {
            CrashReport.handleCatchException(Thread.currentThread(), e, e.toString(), null);
        }
    }

}
