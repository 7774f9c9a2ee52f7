/*
 * Keeps a shared snapshot of the current Wi-Fi connection and uses it to tell whether a peer is on
 * the same network. refresh() fills and publishes a new WifiSnapshot; getSnapshot() returns the
 * latest one, or an empty one before any refresh. isSameNetwork() matches SSIDs, then compares
 * network addresses that getSubnet() derives, with countBits(), from each side's IP and netmask.
 */
package com.tencent.transfer.bluetooth.a;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.network.NetworkUtils;

/**
 * Wifi 助手
 */
public class WifiHelper {

    private static volatile WifiSnapshot snapshot = null;

    /**
     * 更新Wifi快照
     */
    public static void refresh() {
        synchronized (WifiHelper.class) {
            WifiSnapshot newSnapshot = new WifiSnapshot();
            newSnapshot.ssid = StringUtil.nullToEmpty(NetworkUtils.getWifiSsid());
            // bssid receives the dotted IP address and ipAddress receives the netmask integer;
            // isSameNetwork() reads both fields in that sense.
            newSnapshot.bssid = StringUtil.nullToEmpty(NetworkUtils.getWifiIpAddress());
            newSnapshot.ipAddress = NetworkUtils.getWifiNetmask();
            newSnapshot.netType = NetworkUtils.getWifiLinkSpeed();
            int signalLevel = 0;
            // RSSI is bucketed into five levels, 0 to 4. If the Wi-Fi service or its connection
            // info fails, the exception is swallowed and the level stays 0.
            try {
                WifiInfo wifiinfo = ((WifiManager) SdkGlobals.appContext.getApplicationContext().getSystemService("wifi")).getConnectionInfo();
                signalLevel = WifiManager.calculateSignalLevel(wifiinfo.getRssi(), 5);
                WifiHelper.class.getSimpleName();
            } catch (Exception e) {
                WifiHelper.class.getSimpleName();
            }
            newSnapshot.signalLevel = signalLevel;
            snapshot = newSnapshot;
        }
    }

    /**
     * 获得 Wifi 快照
     */
    public static WifiSnapshot getSnapshot() {
        if (snapshot == null) {
            snapshot = new WifiSnapshot();
        }
        return snapshot;
    }

    /**
     * 判断是否属于同一个 Wifi 网络
     */
    public static boolean isSameNetwork(String ssid, String ipAddress, int ipAddressString) {
        // Returns false when no local SSID is known, when the SSIDs differ, when the local SSID is
        // "<unknown ssid>" or when the remote IP is 0.0.0.0. ipAddress must be non-null.
        WifiSnapshot wifiSnapshot = getSnapshot();
        boolean isSameNetwork = false;
        if (!TextUtils.isEmpty(wifiSnapshot.ssid)) {
            // SSID 相同且双方 IP 有效
            if (wifiSnapshot.ssid.equals(ssid) && !wifiSnapshot.ssid.equalsIgnoreCase("<unknown ssid>")
                    && !ipAddress.equalsIgnoreCase("0.0.0.0")) {
                // 还需校验双方的 IP 是否在同一个网段
                String localDeviceSubnet = getSubnet(getSnapshot().bssid, getSnapshot().ipAddress);
                String remoteDeviceSubnet = getSubnet(ipAddress, ipAddressString);
                isSameNetwork = true;
                // If either subnet cannot be computed, the SSID match alone decides and the result
                // stays true.
                if (localDeviceSubnet != null && remoteDeviceSubnet != null) {
                    if (!localDeviceSubnet.equalsIgnoreCase(remoteDeviceSubnet)) {
                        isSameNetwork = false;
                    }
                }
            }
        }
        return isSameNetwork;
    }

    /**
     * 计算子网掩码中 1 的位数（逐字节左移直到为 0）
     */
    private static short countBits(byte netmask[]) {
        // Shifting each byte left until it is zero counts from the top bit down to the lowest set
        // bit, so 0xC0 gives 2 and 0xFF gives 8.
        short bitCount = 0;
        for (int i = 0; i < 4; i++) {
            byte b = netmask[i];
            while (b != 0) {
                bitCount++;
                b = (byte) (b << 1);
            }
        }
        return bitCount;
    }

    /**
     * 由 IP 地址和子网掩码计算得到子网地址
     */
    private static String getSubnet(String ipAddress, int netmask) {
        String[] parts = ipAddress.split("\\.");
        if (parts.length != 4) {
            WifiHelper.class.getSimpleName();
            return null;
        }
        if (netmask == 0) {
            WifiHelper.class.getSimpleName();
            return null;
        }
        // 从低字节开始把掩码拆成 4 个字节
        byte netmaskBytes[] = { (byte) (netmask & 255), (byte) ((netmask >> 8) & 255), (byte) ((netmask >> 16) & 255),
                (byte) ((netmask >> 24) & 255) };

        short netmaskBitCount = countBits(netmaskBytes);
        // 字节索引
        int byteIndex = (netmaskBitCount - 1) / 8;
        // 剩下未填满字节的 1 位数量
        int remainNetmaskBitCount = netmaskBitCount % 8;
        // 255 左移 (8 - 剩余位数) 位后，再与该字节的 IP 值求与
        int subnetValue = (255 << ((8 - remainNetmaskBitCount) % 8)) & Integer.valueOf(parts[byteIndex]);
        String subnet = "";
        for (int i = 0; i < parts.length; i++) {
            if (i < byteIndex) {
                subnet += parts[i];
            } else if (i == byteIndex) {
                subnet += subnetValue;
            } else {
                subnet += "0";
            }
            if (i != parts.length - 1) {
                subnet += ".";
            }
        }
        WifiHelper.class.getSimpleName();
        new StringBuilder().append(ipAddress).append(" ").append(netmaskBitCount).append(" subnet=").append(subnet);
        return subnet;
    }
}
