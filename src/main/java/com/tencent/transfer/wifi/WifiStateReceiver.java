/*
 * Turns Wi-Fi broadcasts into calls on its WifiApController owner. Until owner.started is true
 * every event is dropped, except that an AP state change sets owner.pendingStart. After that,
 * station and AP state changes become numeric messages through owner.sendMessage, and some states
 * also call notifyStateChanged, requestScan or notifyApClosed. On a connected network event, the
 * current SSID is resolved through up to four sources and compared with owner.ssid.
 * notifyWifiResult then reports whether the link is to the expected network, along with the IP and
 * gateway.
 */
package com.tencent.transfer.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

final class WifiStateReceiver extends BroadcastReceiver {

    /**
     * The controller whose started flag gates handling, whose ssid and wifiHelper are read, and
     * which receives every message.
     */
    final WifiApController owner;

    WifiStateReceiver(WifiApController controller) {
        owner = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!owner.started) {
            (new StringBuilder("onReceive 状态机还没开始 ")).append(intent.getAction());
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                owner.pendingStart.set(true);
            }
            return;
        }
        String action = intent.getAction();
        if ("android.net.wifi.STATE_CHANGE".equals(action)) {
            // A missing networkInfo extra gives null, which handleNetworkStateChange ignores.
            handleNetworkStateChange(context, (NetworkInfo) intent.getParcelableExtra("networkInfo"));
            return;
        }
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
            // A missing extra defaults to WifiManager's unknown state.
            int currentState = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN);
            int previousState = intent.getIntExtra("previous_wifi_state", WifiManager.WIFI_STATE_UNKNOWN);
            (new StringBuilder("handleWifiStateChangedAction currentState=")).append(currentState).append(", previousState=").
                    append(previousState);
            // A value that is none of WifiManager's WIFI_STATE constants goes to the same target as
            // unknown.
            switch (currentState) {
                default:
                    owner.sendMessage(10);
                    (new StringBuilder("handleWifiStateChangedAction() ERR currentState ")).append(currentState)
                            .append(", previousState ").append(previousState);
                    break;

                case WifiManager.WIFI_STATE_DISABLED:
                    // Only the settled states, DISABLED and ENABLED, call notifyStateChanged; the
                    // transitional and unknown states only send a message. The messages are 6 for
                    // disabling, 7 disabled, 8 enabling, 9 enabled and 10 for anything else.
                    owner.sendMessage(7);
                    if (previousState == WifiManager.WIFI_STATE_DISABLING) {
                        (new StringBuilder("WIFI_STATE_DISABLED,previousState")).append(previousState)
                                .append(", 关闭Wifi成功");
                    }
                    owner.notifyStateChanged(false);
                    break;

                case WifiManager.WIFI_STATE_ENABLING:
                    owner.sendMessage(8);
                    if (previousState == WifiManager.WIFI_STATE_DISABLED) {
                        (new StringBuilder("WIFI_STATE_ENABLING,previousState ")).append(previousState)
                                .append(", 正在开启Wifi，等一下吧。");
                    }
                    break;

                case WifiManager.WIFI_STATE_ENABLED:
                    owner.sendMessage(9);
                    if (previousState == WifiManager.WIFI_STATE_ENABLING) {
                        (new StringBuilder("WIFI_STATE_ENABLED,previousState ")).append(previousState)
                                .append(", 打开Wifi成功");
                    }
                    owner.notifyStateChanged(true);
                    break;

                case WifiManager.WIFI_STATE_UNKNOWN:
                    owner.sendMessage(10);
                    break;

                case WifiManager.WIFI_STATE_DISABLING:
                    owner.sendMessage(6);
                    if (previousState == WifiManager.WIFI_STATE_ENABLED) {
                        (new StringBuilder("WIFI_STATE_DISABLING,previousState ")).append(previousState)
                                .append(", 正在关Wifi，等一下吧");
                    }
                    break;
            }
        } else if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
            // A missing extra falls back to 14 before mapping.
            int rawApState = intent.getIntExtra("wifi_state", 14);
            int rawPreviousApState = intent.getIntExtra("previous_wifi_state", 14);
            (new StringBuilder("handleWifiApStateChanged currentState=")).append(rawApState).append(", previousState=")
                    .append(rawPreviousApState);
            // Raw broadcast values go through WifiApStateMapper.mapState, the mapping
            // WifiController.getWifiApState also uses, so the cases below test mapped values.
            int apState = WifiApStateMapper.mapState(rawApState);
            int previousApState = WifiApStateMapper.mapState(rawPreviousApState);
            // Each mapped state sends that state plus one: 10 gives 11, 11 gives 12, 12 gives 13,
            // 13 gives 14, and 14 or any other value gives 15.
            switch (apState) {
                default:
                    owner.sendMessage(15);
                    (new StringBuilder("handleWifiApStateChanged() currentState ")).append(apState)
                            .append(", previousState ").append(previousApState);
                    break;

                case 14:
                    owner.sendMessage(15);
                    (new StringBuilder("currentState WIFI_AP_STATE_FAILED currentState ")).append(apState)
                            .append(", previousState ").append(previousApState);
                    break;

                case 13:
                    owner.sendMessage(14);
                    // Once the AP is enabled (13), a scan is also requested through the owner.
                    owner.requestScan();
                    if (previousApState == 12) {
                        (new StringBuilder("WIFI_AP_STATE_ENABLED, previousState ")).append(previousApState)
                                .append(", 打开AP成功");
                    }
                    break;

                case 11:
                    owner.sendMessage(12);
                    // The disabled AP state (11) is the only one that also calls notifyApClosed.
                    owner.notifyApClosed();
                    if (previousApState == 10) {
                        (new StringBuilder("WIFI_AP_STATE_DISABLED, previousState ")).append(previousApState)
                                .append(", 关闭AP成功");
                    }
                    break;

                case 10:
                    owner.sendMessage(11);
                    if (previousApState == 13) {
                        (new StringBuilder("WIFI_AP_STATE_DISABLING, previousState ")).append(previousApState)
                                .append(", 正在关闭AP，稍等。");
                    }
                    break;

                case 12:
                    owner.sendMessage(13);
                    if (previousApState == 11) {
                        (new StringBuilder("WIFI_AP_STATE_ENABLING previousState ")).append(previousApState)
                                .append(", 正在开启AP，稍等。");
                    }
                    break;
            }
        }
    }

    /**
     * Synchronized on this receiver, so two calls never resolve and report at the same time. Only
     * the CONNECTED detailed state does any work; other states and a null info return without a
     * report.
     */
    private synchronized void handleNetworkStateChange(Context context, NetworkInfo info) {
        if (info == null) {
            return;
        }
        (new StringBuilder("network state change - detailedState=")).append(info.getDetailedState()).append(": ").
                append(info.toString());
        if (info.getDetailedState() == android.net.NetworkInfo.DetailedState.CONNECTED) {
            String infoSsid = null;
            WifiInfo wifiinfo = owner.wifiHelper.getConnectionInfo();
            if (wifiinfo != null)
                infoSsid = wifiinfo.getSSID();
            String ssid = infoSsid;
            // Each fallback runs only while the SSID is still empty or the "<unknown ssid>"
            // placeholder. The order is the owner's wifiHelper, then WifiManager from the
            // application context, then the broadcast's extra info, then
            // WifiApController.getConnectedSsid.
            if (TextUtils.isEmpty(infoSsid) || "<unknown ssid>".equals(infoSsid)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                if (wifiManager != null)
                    try {
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        ssid = connectionInfo.getSSID();
                        System.out.println((new StringBuilder("WiFiStateMachine android11 WifiManager ssid="))
                                .append(ssid).toString());
                    } catch (Exception e) { }
            }
            if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                    // The active network only decides whether this step runs; the SSID is taken
                    // from the broadcast NetworkInfo's extra info, not from the active one.
                    if (activeInfo != null && activeInfo.isConnected()) {
                        ssid = info.getExtraInfo();
                        System.out.println((new StringBuilder("WiFiStateMachine android11 ConnectivityManager ssid="))
                                .append(ssid).toString());
                    }
                }
            }
            if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
                ssid = WifiApController.getConnectedSsid(context);
                System.out.println((new StringBuilder("WiFiStateMachine android11 getSSIDByNetworkId ssid="))
                        .append(ssid).toString());
            }
            String ip = owner.wifiHelper.getIpAddress();
            String gateway = owner.wifiHelper.getGatewayAddress();
            System.out.println((new StringBuilder("WiFiStateMachine android11mSSID:")).append(owner.ssid).append(", " +
                    "ssid:").append(ssid).append(", ip:").append(ip).append(", ").append(gateway));
            (new StringBuilder("mSSID:")).append(owner.ssid).append(", ssid:").append(ssid).append(", ip:")
                    .append(ip).append(", ").append(gateway);
            // Both names must be non-empty, or nothing is reported. The resolved SSID is compared
            // with owner.ssid wrapped in quotes, so owner.ssid abc matches only "abc". A match
            // reports true and anything else false, with the same IP and gateway.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(owner.ssid)) {
                if (ssid.equals((new StringBuilder("\"")).append(owner.ssid).append("\"").toString())) {
                    owner.notifyWifiResult(true, ssid, ip, gateway);
                    System.out.println((new StringBuilder("WiFiStateMachine android11连接上了AP ")).append(ssid)
                            .append(", ip:").append(ip).append("，gateway:").append(gateway));
                    (new StringBuilder("连接上了AP ")).append(ssid).append(", ip:").append(ip).append("，gateway:")
                            .append(gateway);
                } else {
                    owner.notifyWifiResult(false, ssid, ip, gateway);
                    System.out.println((new StringBuilder("WiFiStateMachine android11连接上了别的wifi "))
                            .append(ssid).append(", ip:").append(ip).append("，gateway:").append(gateway));
                    (new StringBuilder("连接上了别的wifi ")).append(ssid).append(", ip:").append(ip).append("，" +
                            "gateway:").append(gateway);
                }
            } else {
                return;
            }
        }
    }
}
