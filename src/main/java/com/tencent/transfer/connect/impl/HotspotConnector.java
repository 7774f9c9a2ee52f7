package com.tencent.transfer.connect.impl;

import android.os.Build;
import android.provider.Settings;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.connect.code.ConnectId;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.TransferController;

/**
 * Either waits for the shared TransferController's task or starts one, then reports the SSID and
 * BSSID through callbacks.
 */
public final class HotspotConnector {

    TransferController transferManager = ConnectionControllerFactory.getController(SdkGlobals.appContext);

    public final void connect(HotspotHelper connlogic, ReadyCallback callback) {
        // When Wi-Fi is already on, it reports ready at once and registers no listeners.
        if (transferManager.isWifiEnabled()) {
            callback.onReady(true);
        } else {
            // Otherwise readiness comes later, through ReadyListener when Wi-Fi turns on or
            // ReadyTaskHandler when it starts.
            transferManager.addWifiStateListener(new ReadyListener(this, callback));
            transferManager.openWifi(new ReadyTaskHandler(this, connlogic, callback));
        }
    }

    public final void handleState(ConnectId connectId, HotspotHelper connlogic, ConnectResultCallback callback) {
        // Case 1 waits for the task; case 0 resolves the AP info. Other values return without ever
        // calling the callback.
        switch (connectId.getValue()) {
            case 1:
                if (!transferManager.isWifiEnabled()) {
                    transferManager.addWifiStateListener(new ReadyResultListener(this, callback));
                    transferManager.openWifi(null);
                } else {
                    // Success is reported with empty strings, not null, as ReadyResultListener
                    // also does.
                    callback.onResult(true, "", "");
                }
                break;
            case 0:
                if (connlogic.hasApInfo()) {
                    // The SSID and BSSID are already known.
                    callback.onResult(true, connlogic.getManager().ssid, connlogic.getManager().password);
                } else if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) && !Settings.System.canWrite(SdkGlobals.appContext)) {
                    // Android 6 and 7 need the "write settings" permission here.
                    connlogic.handleHotspotResult(3, true);
                    // Fails at once with nulls after handing result 3 to the helper.
                    callback.onResult(false, null, null);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && transferManager.isWifiEnabled()) {
                    // Above Android 7 with Wi-Fi on, a dialog must be confirmed before a
                    // new task starts; HotspotStepHandler continues from there.
                    connlogic.showWifiCloseDialog(new HotspotStepHandler(this, callback, connlogic));
                } else {
                    // The AP listener is registered before openAp, so a failure raised while
                    // starting still reaches it.
                    transferManager.addApListener(new ServiceDiscoveryListener(this, callback));
                    transferManager.openAp(ClientTransferLogic.getApSsid(), new ConnectStepListener(this, connlogic, callback), transferManager.isWifiApEnabled());
                }
                break;
            default:
                break;
        }
    }

    public HotspotConnector() {

    }

    public interface ReadyCallback {
        void onReady(boolean ready);
    }

    public interface ConnectResultCallback {
        void onResult(boolean success, String ssid, String bssid);
    }
}
