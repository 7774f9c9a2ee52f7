/*
 * Started service that drives Bluetooth LE work through the action of each start intent. SCAN and
 * SCAN_STOP start and stop BluetoothScanner, ADVERTISING and ADVERTISING_STOP do the same for
 * BluetoothAdvertiser, and CONN_GATT asks the scanner to connect to a given device. The scanner
 * and advertiser are created lazily on first use and then reused by later commands on the same
 * service instance. onBind returns null, so clients cannot bind to it.
 */
package com.tencent.transfer.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

public class BTService extends Service {

    /**
     * Both static fields read BluetoothConstants.context when the class loads, so it must be set
     * before BTService is first used.
     */
    private static final String packageExtraKey =
            BluetoothConstants.context.getPackageName() + ".data";

    private static Intent serviceIntent =
            new Intent(BluetoothConstants.context, BTService.class);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private BluetoothScanner scanner;
    private BluetoothAdvertiser advertiser;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, goes straight to the default
        // handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String opp = intent.getAction();
        if ("SCAN".equals(opp)) {
            synchronized (BTService.class) {
                // The scanner is created under the class lock, but the call on it is made after
                // the lock is released.
                if (scanner == null) {
                    scanner = new BluetoothScanner();
                }
            }
            scanner.startScan();
        } else if ("ADVERTISING".equals(opp)) {
            if (advertiser == null) {
                advertiser = new BluetoothAdvertiser();
            }
            advertiser.startAdvertising();
        } else if ("SCAN_STOP".equals(opp)) {
            synchronized (BTService.class) {
                // A scanner created here has no adapter yet, so its stopScan does nothing until a
                // SCAN command has run startScan on it.
                if (scanner == null) {
                    scanner = new BluetoothScanner();
                }
            }
            scanner.stopScan();
        } else if ("ADVERTISING_STOP".equals(opp)) {
            if (advertiser == null) {
                advertiser = new BluetoothAdvertiser();
            }
            advertiser.stopAdvertising();
        } else if ("CONN_GATT".equals(opp)) {
            // The device extra must be a BluetoothDevice; otherwise the command is ignored.
            Object deviceTMP = intent.getParcelableExtra("");
            if (deviceTMP instanceof BluetoothDevice) {
                BluetoothDevice device = (BluetoothDevice) deviceTMP;
                synchronized (BTService.class) {
                    if (scanner == null) {
                        scanner = new BluetoothScanner();
                    }
                }
                scanner.connectGatt(device);
            }
        } else if ("SEND".equals(opp)) {
            byte[] data = intent.getByteArrayExtra(packageExtraKey);
        } else if ("CLOSE_CONN".equals(opp)) {
            if (scanner == null) {
                scanner = new BluetoothScanner();
            }
        }
        // Every path, including unknown actions, returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
