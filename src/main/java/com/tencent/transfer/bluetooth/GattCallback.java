/*
 * Handles one GATT connection opened by ConnectGattTask and turns the notifications it receives
 * into a decoded BoosterRequest. The sequence is: connect, discover services, enable notifications
 * and write empty values, then collect notified chunks in a ChunkAssembler until a whole message
 * is present. A complete message is decoded, stored in the scanner's deviceResults, broadcast
 * locally with the device address, and the connection is closed. Chunk handling holds the lock of
 * the shared BluetoothScanner, so notifications from different connections are processed one at a
 * time.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.booster.jce.BoosterRequest;

import com.qq.taf.jce.JceInputStream;

import java.util.List;
import java.util.UUID;

final class GattCallback extends BluetoothGattCallback {

    final ConnectGattTask task;
    /**
     * Created on the first notification and cleared after each complete message, so the next
     * notification starts a new message.
     */
    private ChunkAssembler dataParser;
    /**
     * Characteristic from the extra service that supports read, write and notify; set in
     * onServicesDiscovered and written in onDescriptorWrite.
     */
    private BluetoothGattCharacteristic characteristic;

    GattCallback(ConnectGattTask task) {
        this.task = task;
    }

    @Override
    public void onPhyUpdate(final BluetoothGatt gatt,
                            final int txPhy, final int rxPhy, final int status) {
        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt,
                                        final int status, final int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        new StringBuilder("onConnectionStateChange, ").append(status).append(", ").append(newState);
        // 连上以后即去获得读/写特征
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // The discovered services are handled in onServicesDiscovered.
            gatt.discoverServices();
        } else {
            // A failed status or a disconnect closes the handle. Nothing here reconnects, and the
            // device stays in the scanner's in-progress set until ResetCommunicatingTask removes
            // it.
            gatt.close();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        BoosterRequest request;
        new StringBuilder("onCharacteristicChanged ").append(characteristic.getValue().length);
        synchronized (task.scanner) {
            if (dataParser == null) {
                new StringBuilder("new BluetoothDataParser ").append(this);
                dataParser = new ChunkAssembler();
            }
            // A true return from addChunk is treated as a complete message, whose bytes are then
            // taken from getBuffer.
            if (dataParser.addChunk(characteristic.getValue())) {
                final byte[] buffer = dataParser.getBuffer();
                // The buffer is decoded as a JCE structure, with strings read as UTF-8.
                JceInputStream is = new JceInputStream(buffer);
                is.setServerEncoding("UTF-8");
                request = new BoosterRequest();
                request.readFrom(is);
                // Storing the result stops ScanResultCallback from connecting to this device
                // again.
                task.scanner.deviceResults.put(gatt.getDevice(), request);
                String address = gatt.getDevice().getAddress();
                Intent intent = new Intent();
                intent.setAction("");
                intent.putExtra("", request);
                intent.putExtra("", address);
                LocalBroadcastManager.getInstance(BluetoothConstants.context).sendBroadcast(intent);
                // Reset so that any later notification on this callback begins a new message; the
                // device then leaves the in-progress set and the connection is closed.
                dataParser = null;
                task.scanner.discoveredDevices.remove(gatt.getDevice());
                gatt.close();
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // A successful read is answered by writing an empty value to the same characteristic.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            characteristic.setValue(new byte[0]);
            gatt.writeCharacteristic(characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt,
                                      final BluetoothGattCharacteristic characteristic, final int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            new StringBuilder("onCharacteristicWrite ").append(characteristic.getValue().length);
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        super.onPhyRead(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        new StringBuilder("onServicesDiscovered ").append(Thread.currentThread());
        List<BluetoothGattService> services = gatt.getServices();
        for (final BluetoothGattService service : services) {
            if (service.getUuid().equals(BluetoothConstants.serviceUuid)) {
                new StringBuilder("onServicesDiscovered ").append(service.getUuid().toString());
                // Each characteristic of the main service gets notifications enabled on this side
                // and is read; the boolean from readCharacteristic is only logged.
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (final BluetoothGattCharacteristic characteristic : characteristics) {
                    gatt.setCharacteristicNotification(characteristic, true);
                    // 触发onCharacteristicRead
                    boolean read = gatt.readCharacteristic(characteristic);
                    new StringBuilder("characteristics readCharacteristic read ")
                            .append(read).append(", ").append(characteristic.getUuid().toString());
                }
            } else if (service.getUuid().equals(BluetoothConstants.extraUuid)) {
                new StringBuilder("onServicesDiscovered ").append(service.getUuid().toString());
                for (final BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    // use characteristics that support read, write and notify
                    if ((c.getProperties() & 0x1A) == 0x1A) {
                        // Every bit in the mask must be set, not just one. The matching descriptor
                        // is written with the enable value so the peer starts sending
                        // notifications.
                        final List<BluetoothGattDescriptor> ds = c.getDescriptors();
                        for (final BluetoothGattDescriptor d : ds) {
                            if (d.getUuid().equals(UUID.fromString(""))) {
                                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(d);
                            }
                        }
                        gatt.setCharacteristicNotification(c, true);
                        // If several characteristics qualify, the last one is kept.
                        characteristic = c;
                    }
                }
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt,
                                 BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        new StringBuilder("onDescriptorWrite descriptor=").append(descriptor).append(" status=").append(status);
        // Relies on characteristic having been set by the extra-service branch of
        // onServicesDiscovered; every descriptor write is followed by this empty write.
        characteristic.setValue(new byte[0]);
        gatt.writeCharacteristic(characteristic);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
    }
}
