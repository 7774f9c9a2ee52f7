/*
 * Unpacks the first two bytes of advertised data into integer extras and sends them, together with
 * the device, as a local broadcast.
 */
package com.tencent.transfer.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BluetoothDataBroadcaster {

    public static void broadcastScanData(final byte[] data, final BluetoothDevice device) {
        // Data shorter than two bytes is ignored.
        if (data == null || data.length < 2) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction("");
        // Bytes are signed: 0x2B gives 5 and 3 from its upper five and lower three bits, while
        // 0xF1 (-15) gives -2 and 1; data[1] keeps its sign too.
        intent.putExtra("", data[0] >> 3);
        intent.putExtra("", data[0] & 7);
        intent.putExtra("", (int) data[1]);
        intent.putExtra("", device);
        LocalBroadcastManager.getInstance(BluetoothConstants.context).sendBroadcast(intent);
    }
}
