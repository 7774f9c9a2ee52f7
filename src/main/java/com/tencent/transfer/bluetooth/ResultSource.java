/*
 * Exposes a list of BluetoothDeviceInfo items and a map of BoosterRequest objects keyed by string.
 */
package com.tencent.transfer.bluetooth;

import app.booster.jce.BoosterRequest;

import java.util.ArrayList;
import java.util.Map;

public interface ResultSource {
    public ArrayList<BluetoothDeviceInfo> getItems();

    public Map<String, BoosterRequest> getResultMap();
}
