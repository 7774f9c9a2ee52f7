/*
 * Plain mutable holder for one reading of the Wi-Fi state, filled by WifiHelper.refresh() and read
 * by WifiHelper.isSameNetwork().
 */
package com.tencent.transfer.bluetooth.a;

/**
 * Wifi 连接状态快照
 */
public final class WifiSnapshot {

    /**
     * SSID
     */
    public String ssid = "";

    /**
     * IP 地址（点分十进制）
     */
    public String bssid = "";

    /**
     * 子网掩码的 32 位值
     */
    public int ipAddress;

    /**
     * 信号强度等级
     */
    public int signalLevel;

    /**
     * Wifi 速率
     */
    public int netType;

    /**
     * Wifi 热点信息
     */
    @Override
    public String toString() {
        // Joins the five fields with single spaces, with the netmask and link speed shown as raw
        // integers.
        return (new StringBuilder(this.ssid)).append(" ").append(this.bssid).append(" ").append(this.ipAddress).append(" ").append(this.signalLevel)
                .append(" ").append(this.netType).toString();
    }
}
