/*
 * Process-wide entry point that drives one ConnectManager through opening, serving, joining and
 * pairing a hotspot. Each public action stores a mode value under the "K_TP_R" setting (0 open, 3
 * serve, 1 join, 2 pair) and forwards to the connector, wrapping each ApCallback in a small
 * adapter listener. The static started flag makes onCompletion run once before the first join or
 * pair. release() finishes the connector and clears both the singleton and the flag, so the next
 * getInstance call builds a fresh manager.
 */
package com.tencent.transfer.connlogic;

import android.os.Build;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.connect.ConnectManager;
import com.tencent.transfer.connect.DeviceInfo;
import com.tencent.transfer.connect.listener.CompletionListener;
import com.tencent.transfer.connect.listener.StatusListener;
import com.tencent.transfer.connect.listener.TransferListener;
import com.tencent.transfer.connect.code.ConnectId;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.TransferController;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.List;

public class ApConnectManager {
    private volatile static ApConnectManager instance = null;
    /**
     * Static and reset by release(). The connect paths call onCompletion(null) only while it
     * is false.
     */
    private static boolean started = false;
    private TransferListener connector;

    public interface ApCallback {
        void onResult(boolean status, int code);
    }

    /**
     * Double-checked locking; because instance is volatile, other threads see a fully constructed
     * object.
     */
    public static ApConnectManager getInstance() {
        if (instance == null) {
            synchronized (ApConnectManager.class) {
                if (instance == null) {
                    instance = new ApConnectManager();
                }
            }
        }
        return instance;
    }

    private ApConnectManager() {
        connector = new ConnectManager();
    }

    public final void openHotspot(CompletionListener listener) {
        // The mode is stored even when the vivo check below returns early, and in that case
        // started stays false.
        SettingsManager.getInstance().putInt("K_TP_R", 0);
        // vivo 设备在 Android 8.0 以下不执行
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return;
        }

        connector.onCompletion(listener);
        started = true;
    }

    public final void startHotspotServer(HotspotHelper helper, StatusListener statusListener) {
        SettingsManager.getInstance().putInt("K_TP_R", 3);
        connector.onRequest(1, helper, statusListener);
    }

    public final void registerStateListener(ApCallback callback) {
        // Register and unregister both wrap the callback in adapters that report (true, 0) when
        // the connector fires onAction.
        connector.onActionReady(new ManualApCallback(this, callback));
    }

    public final void connectToHotspot(HotspotHelper helper, StatusListener listener) {
        SettingsManager.getInstance().putInt("K_TP_R", 1);
        if (!started) {
            started = true;
            connector.onCompletion(null);
        }
        // onStart runs before the join request, while connectToAp calls onStop before pairing.
        connector.onStart();
        connector.onRequest(0, helper, listener);
    }

    public final void unregisterStateListener(ApCallback callback) {
        connector.onActionCancelled(new HotspotOpenCallback(this, callback));
    }

    public final void connectToAp(String code, HotspotHelper helper, ApCallback callback) {
        SettingsManager.getInstance().putInt("K_TP_R", 2);
        if (!started) {
            started = true;
            connector.onCompletion(null);
        }
        connector.onStop();
        connector.onPair(code, helper, new QrCodeResultCallback(this, callback));
    }

    public final void cancelConnect(HotspotHelper listener) {
        connector.onConnectionChanged(listener);
    }

    public final List<BluetoothDeviceInfo> getDeviceList() {
        // The cast holds because the constructor always assigns a ConnectManager.
        return ((ConnectManager) connector).getConnectedDevices();
    }

    public final List<DeviceInfo> getConnectionList() {
        return ((ConnectManager) connector).getDeviceList();
    }

    public final int getSessionId() {
        ConnectId connectId = ((ConnectManager) connector).getConnectStrategy();
        // With no active strategy the method returns -1 instead of an id.
        if (connectId == null) {
            return -1;
        }

        return connectId.getValue();
    }

    public final void release() {
        // After this the old object has no connector, so callers must get a new one through
        // getInstance.
        connector.onFinish();
        connector = null;
        instance = null;
        started = false;
    }

    /**
     * @return true on Android O or later when the connection controller reports isWifiApEnabled(), otherwise false.
     */
    public static boolean isSupported() {
        TransferController contoller = ConnectionControllerFactory.create(SdkGlobals.appContext);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && contoller.isWifiApEnabled();
    }
}
