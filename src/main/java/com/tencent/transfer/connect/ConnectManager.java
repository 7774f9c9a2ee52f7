/*
 * Drives the connection steps of a transfer behind the TransferListener callbacks. Each request
 * first checks whether the shared TransferController (networkManager) is running, and if so acts
 * at once. Otherwise it wraps the request in a task object and passes it to onCompletion, which
 * starts the controller again; ConnectStartCallback runs the task when the controller reports
 * done. Pairing by QR code goes through connectByAddress, which validates the code, builds a
 * ConnectConfig and hands it to HotspotConnector. connectWithStrategy prepares the waiting side
 * and ends in PrepareResultCallback. Both paths overwrite the strategy field, which
 * PrepareResultCallback and getConnectStrategy read back.
 */
package com.tencent.transfer.connect;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.bluetooth.BluetoothDeviceInfo;
import com.tencent.transfer.bluetooth.a.WifiHelper;
import com.tencent.transfer.bluetooth.a.WifiSnapshot;
import com.tencent.transfer.connect.code.ConnectId;
import com.tencent.transfer.connect.impl.ConnectController;
import com.tencent.transfer.connect.impl.ConnectStub;
import com.tencent.transfer.connect.impl.DeviceScanner;
import com.tencent.transfer.connect.impl.HotspotConnector;
import com.tencent.transfer.connect.listener.ActionListener;
import com.tencent.transfer.connect.listener.CompletionListener;
import com.tencent.transfer.connect.listener.ResultListener;
import com.tencent.transfer.connect.listener.StatusListener;
import com.tencent.transfer.connect.listener.TransferListener;
import com.tencent.transfer.connlogic.HotspotHelper;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.ui.HuanjiQrUtil;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.TransferController;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.network.NetworkUtils;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.List;

public class ConnectManager implements TransferListener {
    static final String TAG = "b";
    /**
     * Set by connectByAddress from the payload's connect type and replaced by a ConnectId built
     * from 0 on each connectWithStrategy call. It is null until one of these runs.
     */
    ConnectId strategy;
    ConnectController wifiController = new ConnectController();
    /**
     * Started once by the constructor and started again by every onCompletion call before queued
     * work runs.
     */
    TransferController networkManager = ConnectionControllerFactory.create(SdkGlobals.appContext);

    private HotspotConnector taskRunner = new HotspotConnector();
    /**
     * Every reader null-checks it. When it is null, the device list getters return null and
     * onFinish does nothing.
     */
    private DeviceScanner connectSession;

    /**
     * ManagerReadyCallback does nothing on done, so construction only starts the controller.
     * Requests that arrive while the controller is not running take the onCompletion path.
     */
    public ConnectManager() {
        networkManager.start(new ManagerReadyCallback(this));
    }

    /**
     * @param callback 任务执行完成通知
     */
    @Override
    public final void onCompletion(CompletionListener callback) {
        // The callback runs the task from ConnectStartCallback once the controller reports done. A
        // null callback is skipped there.
        networkManager.start(new ConnectStartCallback(this, callback));
        WifiHelper.refresh();
        // The K_TP_R setting chooses the Wi-Fi controller action: 1 stops it, 2 pauses it and 3
        // resumes it. Any other value leaves the controller as it is.
        int state = SettingsManager.getInstance().getInt("K_TP_R");
        if (state == 1) {
            wifiController.stop();
        } else if (state == 2) {
            wifiController.pause();
        } else if (state == 3) {
            wifiController.resume();
        }
    }
    
    @Override
    public final void onStart() {
        wifiController.stop();
    }

    @Override
    public final void onStop() {
        wifiController.pause();
    }


    @Override
    public final void onActionReady(ActionListener actionListener) {
        // Ready and cancelled share one path: connect with the action now, or after the controller
        // restarts.
        onActionCancelled(actionListener);
    }

    @Override
    public final void onActionCancelled(ActionListener actionListener) {
        if (networkManager.isRunning()) {
            wifiController.connectWithAction(actionListener);
            return;
        }
        Context context = SdkGlobals.appContext;
        // ResultNotifyTask makes the same connectWithAction call once the restarted controller
        // reports done.
        onCompletion(new ResultNotifyTask(this, actionListener));
        
    }

    @Override
    public final void onFinish() {
        if (connectSession != null) {
            connectSession.stop();
        }
    }

    @Override
    public final void onPair(String code, HotspotHelper action, ResultListener listener) {
        if (networkManager.isRunning()) {
            connectByAddress(code, action, listener);
            return;
        }
        Context context = SdkGlobals.appContext;
        // ConnectByAddressTask replays this call to connectByAddress after the restart.
        onCompletion(new ConnectByAddressTask(this, code, action, listener));
        
    }

    @Override
    public final void onConnectionChanged(HotspotHelper action) {
        // The Wi-Fi controller is started before either branch, so it starts even when opening
        // Wi-Fi is deferred.
        wifiController.start();
        if (networkManager.isRunning()) {
            networkManager.openWifi(new AuthCheckCallback(this, action));
            return;
        }
        Context context = SdkGlobals.appContext;
        // ConnectSetupTask opens Wi-Fi after the restart and reports through ConnectSetupCallback,
        // which behaves like AuthCheckCallback.
        onCompletion(new ConnectSetupTask(this, action));

        
    }

    @Override
    public final void onRequest(int state, HotspotHelper action, StatusListener listener) {
        ConnectManager.class.getSimpleName();
        if (networkManager.isRunning()) {
            connectWithStrategy(state, action, listener);
            return;
        }
        Context context = SdkGlobals.appContext;
        // ConnectWithIndexTask replays this call to connectWithStrategy after the restart.
        onCompletion(new ConnectWithIndexTask(this, state, action, listener));
    }

    /**
     * 获取连接策略
     *
     * @return ConnectId
     */
    public final ConnectId getConnectStrategy() {
        new StringBuilder("getConnectStrategy ").append(strategy);
        return strategy;
    }

    /**
     * 获取蓝牙设备列表
     *
     * @return List<BluetoothDeviceInfo>
     */
    public final List<BluetoothDeviceInfo> getConnectedDevices() {
        // Returns null rather than an empty list when no scan session exists.
        return connectSession != null ? connectSession.getBluetoothDevices() : null;
    }

    /**
     * 获取局域网设备列表
     *
     * @return List<DeviceInfo>
     */
    public final List<DeviceInfo> getDeviceList() {
        return connectSession != null ? connectSession.getLanDevices() : null;
    }

    /**
     * Validates the code first. A null code, or one that fails to parse, gives result 1, and a
     * payload for a non-Android platform gives 3. Only result 0 continues. Each failure reports
     * two counters and ends with onResult(false, result).
     */
    void connectByAddress(String code, HotspotHelper action, ResultListener listener) {
        new ConnectStub();
        int result;
        if (code == null) {
            StatReporter.reportCount(90204);
            StatReporter.reportCount(90709);
            result = 1;
        } else {
            HuanjiQrUtil.QrPayload checked = HuanjiQrUtil.parseQrPayload(code);
            if (checked != null) {
                if (checked.platform != TransferPaths.PlatformType.PLATFORM_ANDROID.getIndex()) {
                    StatReporter.reportCount(90204);
                    StatReporter.reportCount(90711);
                    result = 3;
                } else {
                    result = 0;
                }
            } else {
                StatReporter.reportCount(90204);
                StatReporter.reportCount(90710);
                result = 1;
            }
        }
        if (result != 0) {
            listener.onResult(false, result);
            return;
        }
        StatReporter.reportCount(90630);
        StatReporter.reportCount(90203);
        // The code is parsed again here to build the profile.
        HuanjiQrUtil.QrPayload payload = HuanjiQrUtil.parseQrPayload(code);
        ConnectConfig profile = null;
        if (payload != null) {
            profile = new ConnectConfig();
            profile.device = null;
            ConnectIdentity identity = new ConnectIdentity();
            identity.deviceName = payload.token;
            identity.deviceId = payload.password;
            profile.identity = identity;
            DeviceInfo server = new DeviceInfo(payload.host, payload.extraInfo, payload.path);
            server.address = payload.extraInfo;
            server.key = payload.path;
            profile.serverInfo = server;
            // A payload port of 1 gives connect type 1, and any other port gives 0. For example,
            // port 8124 gives type 0.
            if (payload.port != 1) {
                profile.connectType = 0;
            } else {
                profile.connectType = 1;
            }
            profile.enabled = payload.autoConnect;
            if (payload.platform == TransferPaths.PlatformType.PLATFORM_ANDROID.getIndex()) {
                profile.platform = 1;
            } else if (payload.platform == TransferPaths.PlatformType.PLATFORM_IOS.getIndex()) {
                profile.platform = 2;
            } else {
                profile.platform = -1;
            }
        }
        
        if (profile != null) {
            // Copies the payload's autoConnect flag into the static TApplication.enabled before
            // connecting.
            TApplication.enabled = profile.enabled;
            // After this, strategy mirrors the connect type. The counters below are reported only
            // for Android peers.
            strategy = new ConnectId(profile.connectType);
            if (profile.platform == 1) {
                int value = strategy.getValue();
                if (value == 1) {
                    StatReporter.reportCount(90915);
                } else if (value == 0) {
                    StatReporter.reportCount(90916);
                }
            }
        }
        // Runs even when profile is null. If HotspotConnector reports ready, StrategyReadyCallback
        // connects with this config; otherwise it fails the listener with code 4.
        taskRunner.connect(action, new StrategyReadyCallback(this, profile, listener));

        
    }

    void connectWithStrategy(int state, HotspotHelper action, StatusListener listener) {
        // State 1 resumes the Wi-Fi controller before the connection is prepared.
        if (state == 1) {
            wifiController.resume();
        }
        if (connectSession != null)
            connectSession.getLanDevices();
        // The snapshot's link speed and signal level are refreshed only when the snapshot has a
        // non-blank ssid and bssid. In addition, its ssid must equal the live SSID, its bssid the
        // live Wi-Fi IP address string, and its ipAddress the live netmask.
        String ssid = StringUtil.nullToEmpty(NetworkUtils.getWifiSsid());
        String bssid = StringUtil.nullToEmpty(NetworkUtils.getWifiIpAddress());
        int ipAddress = NetworkUtils.getWifiNetmask();
        WifiSnapshot snapshot = WifiHelper.getSnapshot();
        if (!StringUtil.isBlank(snapshot.ssid) && !StringUtil.isBlank(snapshot.bssid)) {
            if (snapshot.ssid.equals(ssid) && snapshot.bssid.equals(bssid)) {
                if (snapshot.ipAddress == ipAddress) {
                    snapshot.netType = NetworkUtils.getWifiLinkSpeed();

                    snapshot.signalLevel = NetworkUtils.getWifiSignalLevel();
                }
            }
        }
        // Always resets strategy to a ConnectId built from 0. For state 0, one counter is then
        // reported depending on its value.
        strategy = new ConnectId(0);
        if (state == 0) {
            if (strategy.getValue() == 1) {
                StatReporter.reportCount(90903);
            } else if (strategy.getValue() == 0) {
                StatReporter.reportCount(90904);
            }
        }
        // PrepareResultCallback turns the prepared URL and key into a jump URL tagged with this
        // state.
        taskRunner.handleState(strategy, action, new PrepareResultCallback(this, state, listener));
    }



}
