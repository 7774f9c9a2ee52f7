/*
 * Serves GATT requests for the server opened by BluetoothAdvertiser and replies through
 * owner.gattServer. A 4-byte write that starts with 0xFF 0x01 builds a BoosterRequest describing
 * this device and its Wi-Fi connection. The request is serialized, wrapped in a ChunkPuller and
 * sent as a series of notifications on the characteristic that was written. Each
 * onNotificationSent pulls and sends the next packet, and the transfer ends when the puller runs
 * out; puller and notifyChar are the state these callbacks share. Other callbacks acknowledge
 * writes, return the characteristic value on reads, or only call super.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import app.booster.jce.BoosterRequest;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.network.NetworkUtils;

import java.util.List;

final class GattServerHandler extends BluetoothGattServerCallback {

    final BluetoothAdvertiser owner;
    /**
     * Non-null only while a reply is being sent; sendNextChunk clears it once pullNext returns
     * null.
     */
    ChunkPuller puller;
    /**
     * The characteristic the request was written to; each reply packet is set as its value before
     * notifying.
     */
    private BluetoothGattCharacteristic notifyChar;

    GattServerHandler(BluetoothAdvertiser owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        super.onConnectionStateChange(device, status, newState);
        new StringBuilder("onConnectionStateChange ").append(device.getName()).append(", ").append(status).append(", ").append(newState);
    }

    @Override
    public final void onServiceAdded(int status, BluetoothGattService service) {
        super.onServiceAdded(status, service);
        List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
        for (BluetoothGattCharacteristic item : chars) {
            new StringBuilder("onServiceAdded ").append(status).append(", ").append(service.getUuid().toString()).append(", ").append(item.getUuid().toString());
        }
    }

    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
        // Answers with the characteristic's current value, which during a transfer is the last
        // packet notified.
        owner.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
    }

    @Override
    public final void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                             BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                             boolean responseNeeded, int offset, byte[] value) {
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset,
                value);
        new StringBuilder("onCharacteristicWriteRequest , ").append(responseNeeded).append(", ")
                .append(requestId).append(", ").append(preparedWrite).append(", ").append(offset);
        // Echoes the written bytes back as the response when the client asks for one, before any
        // reply transfer starts.
        if (responseNeeded) {
            owner.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
        // A 4-byte request starting with 0xFF 0x01 asks for this device's info, sent back in notified chunks
        if (value != null && value.length == 4 && (value[0] & 0xFF) == 0xFF && (value[1] & 0xFF) == 0x01) {
            new EmptyMarker();
            // platform and type are set to fixed numbers. deviceId comes from DeviceIdProvider, so
            // the first request may trigger the id lookup.
            BoosterRequest req = new BoosterRequest();
            String empty = "";
            req.remark = "";
            req.extra = "";
            req.brand = Build.BRAND;
            req.flag = 0;
            req.model = DeviceInfo.getModel();
            req.deviceName = DeviceInfo.getModel();
            req.deviceId = DeviceIdProvider.getId();
            req.type = 0;
            req.platform = 3;
            req.state = 0;
            req.sdkVersion = DeviceInfo.getSdkVersion();
            WifiManager wm;

            // pkg carries the connected Wi-Fi BSSID; the Wi-Fi service is fetched through the
            // application context here.
            wm = (WifiManager) BluetoothConstants.context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                req.pkg = "";
            } else {
                WifiInfo info = wm.getConnectionInfo();
                req.pkg = info.getBSSID();
            }
            wm = (WifiManager) BluetoothConstants.context.getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                req.smry = "";
            } else {
                // smry holds the DHCP-assigned IPv4 address formatted as dotted text, or an empty
                // string when no DHCP info is available.
                DhcpInfo dhcpInfo = wm.getDhcpInfo();
                if (dhcpInfo == null) {
                    req.smry = "";
                } else {
                    req.smry = Formatter.formatIpAddress(dhcpInfo.ipAddress);
                }
            }

            wm = (WifiManager) BluetoothConstants.context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                req.booster = empty;
            } else {
                WifiInfo info = wm.getConnectionInfo();
                // booster holds the SSID as WifiInfo returns it.
                req.booster = info.getSSID();
            }

            // endTime and policy come from NetworkUtils, and the finished request is encoded with
            // UTF-8 strings.
            req.endTime = NetworkUtils.getSubnet();
            req.policy = NetworkUtils.getPolicy();
            new StringBuilder("subnet=").append(req.endTime);
            byte[] data = req.toByteArray("UTF-8");

            // Starting a reply replaces any transfer still in progress. Only the first packet is
            // sent here; the rest follow from onNotificationSent.
            puller = new ChunkPuller(data);
            notifyChar = characteristic;
            sendNextChunk(device);
        }

    }

    @Override
    public final void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                        BluetoothGattDescriptor descriptor) {
        super.onDescriptorReadRequest(device, requestId, offset, descriptor);
    }

    @Override
    public final void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                         boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
        // Descriptor writes are always acknowledged with success and the value echoed, whether or
        // not a response was requested.
        owner.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
    }

    @Override
    public final void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        super.onExecuteWrite(device, requestId, execute);
        new StringBuilder("onExecuteWrite ").append(requestId).append(", ").append(execute).append(", ")
                .append(device.getName());
    }

    @Override
    public final void onNotificationSent(BluetoothDevice device, int status) {
        super.onNotificationSent(device, status);
        // Each completed notification triggers the next packet, so packets go out one at a time
        // and in order.
        if (puller != null) {
            sendNextChunk(device);
        }
    }

    /**
     * Synchronized so that the write callback and the notification callback cannot pull from the
     * same puller at once. A null packet marks the end and clears the puller.
     */
    private synchronized void sendNextChunk(BluetoothDevice device) {
        if (puller == null) {
            return;
        }
        byte[] pkt = puller.pullNext();
        if (pkt == null) {
            puller = null;
            return;
        }
        notifyChar.setValue(pkt);
        // Sends with confirm set to true, which makes it an indication that asks the client to
        // acknowledge each packet.
        owner.gattServer.notifyCharacteristicChanged(device, notifyChar, true);
    }

    @Override
    public final void onMtuChanged(BluetoothDevice device, int mtu) {
        super.onMtuChanged(device, mtu);
    }

    @Override
    public final void onPhyUpdate(BluetoothDevice device, int txPhy, int rxPhy, int status) {
        super.onPhyUpdate(device, txPhy, rxPhy, status);
    }

    @Override
    public final void onPhyRead(BluetoothDevice device, int txPhy, int rxPhy, int status) {
        super.onPhyRead(device, txPhy, rxPhy, status);
    }

}
