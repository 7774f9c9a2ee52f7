/*
 * Joins a Wi-Fi hotspot whose SSID and password come from the config's device name and device id,
 * then reports the server endpoint to the stored listener. connect checks its input, records the
 * sender AP and stats, and checks that Wi-Fi is on. It then registers itself with a lazily created
 * TransferController before asking it to join. The controller later calls onWifiResult, which
 * unregisters this object and reports success (100) or failure (102). If Wi-Fi is off, connect
 * reports 103 and registers nothing.
 */
package com.tencent.transfer.connect.ap;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.connect.ApConnector;
import com.tencent.transfer.connect.ConnectConfig;
import com.tencent.transfer.connect.ServerEndpoint;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.TransferController;
import com.tencent.wscl.device.StringUtil;

/**
 * 通过 SSID 和密码连接热点
 */
public class WifiApConnector implements ConnectHandler, TransferController.WifiListener {
    private static final String TAG = "a";
    private ConnectResultListener callback;
    private TransferController wifiManager;

    /**
     * Stores the listener before checking the config so that onWifiResult can report to it later. A
     * null config or identity is reported as code 101 and nothing is connected.
     */
    @Override
    public final void connect(ConnectConfig config, ConnectResultListener statusCallback) {
        this.callback = statusCallback;
        if (config == null || config.identity == null ) {
            statusCallback.onResult(false, null, 101);
            return;
        }
        String ssid = config.identity.deviceName;
        String password = config.identity.deviceId;
        ApConnector.setSenderAp(ssid, password);

        StatReporter.reportString(90707, StringUtil.nullToEmpty(ssid));
        StatReporter.reportCount(90205);
        // Created once and reused by later connect calls on the same instance.
        if (wifiManager == null) {
            wifiManager = ConnectionControllerFactory.create(SdkGlobals.appContext);
        }
        if (!wifiManager.isWifiEnabled()) {
            callback.onResult(false, null, 103);
            return;
        }
        // 监听连接状态
        wifiManager.addWifiListener(this);
        // 连接热点
        wifiManager.connectAp(ssid, password);
    }

    @Override
    public final void onWifiResult(boolean connected, String apName, String ip, String port) {
        // Results that arrive before any connect call are dropped.
        if (null == callback) {
            return;
        }

        // Both branches build the endpoint from the ip and port the controller supplies and remove
        // the listener, so each registration gives one report.
        if (connected) {
            ApConnector.setSenderIp(ip);

            wifiManager.removeWifiListener(this);
            ServerEndpoint endpoint = new ServerEndpoint(ip, port);
            callback.onResult(true, endpoint, 100);
        } else {
            ServerEndpoint endpoint = new ServerEndpoint(ip, port);
            callback.onResult(false, endpoint, 102);
            wifiManager.removeWifiListener(this);
        }
    }
}
