/*
 * Broadcast receiver that reads Bluetooth device details from intent extras: three integers for
 * type, state and error code, plus a parcelable device.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class BTReceiver extends BroadcastReceiver {

    /**
     * A BluetoothDeviceInfo is only built while this is non-null.
     */
    private BTService service;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // A null or empty action ends handling at once.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("".equals(action)) {
            // Missing integer extras default to 0; the device extra must be a BluetoothDevice or
            // nothing is built.
            int type = intent.getIntExtra("", 0);
            int state = intent.getIntExtra("", 0);
            int errorCode = intent.getIntExtra("", 0);
            Object bluetoothDevice = intent.getParcelableExtra("");
            if (bluetoothDevice instanceof BluetoothDevice) {
                if (service != null) {
                    new BluetoothDeviceInfo(type, state, errorCode, (BluetoothDevice) bluetoothDevice);
                }
            }
            return;
        } else if ("".equals(action)) {
            intent.getSerializableExtra("");
            intent.getStringExtra("");
        }
    }
}
