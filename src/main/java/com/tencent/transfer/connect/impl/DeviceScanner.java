/*
 * Reads device results from a ResultSource and filters them by the local network.
 * getBluetoothDevices returns the source's item list and turns an empty list or an exception into
 * null. getLanDevices keeps only map entries that WifiHelper places on the current network and
 * whose startTime passes ResultCodes.isAboveThreshold, reporting a stat event for each peer. stop
 * closes the socket session; both fields are checked for null before use.
 */
package com.tencent.transfer.connect.impl;

import android.text.TextUtils;

import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.bluetooth.ResultSource;
import com.tencent.transfer.bluetooth.a.WifiHelper;
import com.tencent.transfer.bluetooth.a.WifiSnapshot;
import com.tencent.transfer.connect.DeviceInfo;
import com.tencent.transfer.connect.code.ResultCodes;
import com.tencent.transfer.connect.socket.SocketManager;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.booster.jce.BoosterRequest;

/**
 * A finder for Bluetooth and LAN devices.
 */
public final class DeviceScanner {

    private ResultSource bluetoothManager;
    private SocketManager session;

    /**
     * Get the list of Bluetooth devices.
     *
     * @return A list of Bluetooth devices, or null if there are none.
     */
    public final List<BluetoothDeviceInfo> getBluetoothDevices() {
        if (bluetoothManager !=null) {

            try {
                List devices = bluetoothManager.getItems();
                // An empty list also becomes null, so callers get null both when there is no
                // source and when there are no devices.
                return devices != null && !devices.isEmpty() ? devices : null;
            } catch (Exception e) {
                // An exception from the source is swallowed and also gives null.
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Get the list of LAN devices on the same network.
     *
     * @return A list of LAN devices, or null if the local network is unknown.
     */
    public final List<DeviceInfo> getLanDevices() {
        List<DeviceInfo> deviceList = null;

        WifiSnapshot snapshot = WifiHelper.getSnapshot();
        new StringBuilder().append(snapshot);

        // The current Wi-Fi snapshot needs both a non-empty SSID and a non-empty BSSID; otherwise
        // null is returned, as it is when there is no source.
        if (!TextUtils.isEmpty(snapshot.ssid) && !TextUtils.isEmpty(snapshot.bssid) && bluetoothManager !=null) {

            try {
                Map<String, BoosterRequest> peers = bluetoothManager.getResultMap();
                // A null map leaves deviceList null, while an empty map gives an empty list, so
                // null and empty mean different things to callers.
                if (peers != null) {

                    try {
                        deviceList = new ArrayList<>();

                        for (Map.Entry<String, BoosterRequest> entry : peers.entrySet()) {

                            BoosterRequest peer = entry.getValue();

                            if (WifiHelper.isSameNetwork(peer.booster, peer.smry, peer.policy)) {
                                new StringBuilder("LAN device found ").append(peer.deviceName);
                                // Same-network peers are reported under event 90827 as booster,
                                // smry and the current netType joined by '|'.
                                StatReporter.reportString(90827, (peer.booster + "|" + peer.smry + "|" +WifiHelper.getSnapshot().netType));

                                new StringBuilder("their linkSpeed=").append(peer.startTime);
                                // Only peers that pass the startTime threshold become DeviceInfo
                                // entries; same-network peers below it are reported but not
                                // returned.
                                if (ResultCodes.isAboveThreshold(peer.startTime)
                                ) {
                                    deviceList.add(new DeviceInfo(peer));
                                }
                            } else {
                                WifiSnapshot current = WifiHelper.getSnapshot();
                                // Peers on another network are reported under event 90826 together
                                // with the local SSID and BSSID.
                                StatReporter.reportString(90826, (peer.booster + "|" + peer.smry + "|" +current.ssid + "|" +current.bssid));
                            }
                        }
                    } catch (Exception e) {
                        // Devices collected so far are still returned.
                    }
                }
            } catch (Exception e) {
                // No device map could be read.
            }
        }

        return deviceList;
    }

    /**
     * Stop the socket session.
     */
    public final void stop() {
        if (session != null) {
            try {
                // An exception while stopping is printed and not rethrown.
                session.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
