/*
 * Answers connectivity and Wi-Fi questions for the app. The connected checks share getActiveInfo,
 * which turns a null context or any system error into null so they simply return false. The Wi-Fi
 * address, gateway, subnet, speed and signal queries share getWifiInfo and getDhcpInfo, which use
 * SdkGlobals.appContext and give null on failure, so these queries return "" or 0 then. Addresses
 * come as ints with the lowest byte first and are printed by intToIp.
 */
package com.tencent.wscl.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.wsdownloader.module.networkload.model.ConnectionType;

/**
 * Connectivity and Wi-Fi queries of the app. The connection type and SSID come from the
 * downloader's NetworkUtils; the rest read ConnectivityManager and WifiManager.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static ConnectionType getNetworkType() {
        return com.tencent.wscl.wsdownloader.module.networkload.net.NetworkUtils.getNetworkType();
    }

    public static String getWifiSsid() {
        return com.tencent.wscl.wsdownloader.module.networkload.net.NetworkUtils.getWifiSsid();
    }

    /**
     * The active network may be of any type, so the Wi-Fi and mobile checks compare its type
     * rather than asking for a specific network.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // True only while Wi-Fi is the active, connected network; a device on mobile data with
        // Wi-Fi merely enabled gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isWifiNetwork(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobile(Context context) {
        return isMobileConnected(context);
    }

    /**
     * Uses the SDK's global application context; when it is null, getActiveInfo returns null and
     * the result is false.
     */
    public static boolean isWifiActive() {
        return isWifiConnected(SdkGlobals.appContext);
    }

    private static WifiManager getWifiManager() {
        if (SdkGlobals.appContext == null) {
            return null;
        }
        // The WifiManager is taken from the application context, not from an activity context.
        return (WifiManager) SdkGlobals.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiInfo getWifiInfo() {
        try {
            WifiManager wm = getWifiManager();
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private static DhcpInfo getDhcpInfo() {
        try {
            WifiManager wm = getWifiManager();
            return wm == null ? null : wm.getDhcpInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** An IPv4 address as the int WifiManager gives (lowest byte first) in dotted form. */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** The Wi-Fi IPv4 address in dotted form, "" when there is none. */
    public static String getWifiIpAddress() {
        WifiInfo info = getWifiInfo();
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        return intToIp(info.getIpAddress());
    }

    /** The Wi-Fi netmask as an int (lowest byte first), 0 when unknown. */
    public static int getWifiNetmask() {
        DhcpInfo dhcp = getDhcpInfo();
        return dhcp == null ? 0 : dhcp.netmask;
    }

    public static String getWifiGatewayAddress() {
        DhcpInfo dhcp = getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return "";
        }
        // Same lowest-byte-first form as the IP address, so intToIp applies unchanged.
        return intToIp(dhcp.gateway);
    }

    /** The subnet address (ip AND netmask) of the Wi-Fi network in dotted form, "" when unknown. */
    public static String getSubnet() {
        WifiInfo info = getWifiInfo();
        int mask = getWifiNetmask();
        if (info == null || info.getIpAddress() == 0 || mask == 0) {
            return "";
        }
        return intToIp(info.getIpAddress() & mask);
    }

    /** The Wi-Fi sleep policy of the system settings. */
    public static int getPolicy() {
        try {
            // Reads the global setting named wifi_sleep_policy; 2 is returned when the setting is
            // absent or cannot be read.
            return Settings.Global.getInt(SdkGlobals.appContext.getContentResolver(), "wifi_sleep_policy", 2);
        } catch (Exception e) {
            return 2;
        }
    }

    public static int getWifiLinkSpeed() {
        WifiInfo info = getWifiInfo();
        // The speed is in the unit that getWifiSpeedUnit returns; 0 when there is no connection
        // info.
        return info == null ? 0 : info.getLinkSpeed();
    }

    public static String getWifiSpeedUnit() {
        return WifiInfo.LINK_SPEED_UNITS;
    }

    /** The Wi-Fi signal on a scale of 0 to 4, 0 when unknown. */
    public static int getWifiSignalLevel() {
        WifiInfo info = getWifiInfo();
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }
}
