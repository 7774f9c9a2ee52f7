/*
 * Classifies the device's current connection for the downloader by reading the active NetworkInfo
 * from ConnectivityManager through the SDK-wide application context. Wi-Fi maps to CT_WIFI, mobile
 * with a configured HTTP proxy host and a positive port to CT_GPRS_WAP, any other connected type
 * to CT_GPRS_NET, and no connected network to CT_NONE. Proxy settings come from system properties
 * on Ice Cream Sandwich and later, and from android.net.Proxy before it. A separate helper reports
 * the Wi-Fi SSID.
 */
package com.tencent.wscl.wsdownloader.module.networkload.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.wsdownloader.module.networkload.model.ConnectionType;

public final class NetworkUtils {

    public static ConnectionType getNetworkType() {
        ConnectivityManager connectivityManager = null;
        NetworkInfo activeNetworkInfo = null;
        // A failure getting the service or the network info is only printed and leaves
        // activeNetworkInfo null, which reports CT_NONE.
        try {
            connectivityManager = (ConnectivityManager) SdkGlobals.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return ConnectionType.CT_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String proxyHost = null;
                if (isIceCreamOrLater()) {
                    proxyHost = System.getProperty("http.proxyHost");
                } else {
                    proxyHost = android.net.Proxy.getHost(SdkGlobals.appContext);
                }

                // CT_GPRS_WAP needs both a non-empty proxy host and a positive port; a host
                // without a usable port still gives CT_GPRS_NET.
                if (proxyHost != null && proxyHost.length() > 0 &&
                        getProxyPort() > 0) {
                    return ConnectionType.CT_GPRS_WAP;
                }
                return ConnectionType.CT_GPRS_NET;
            } else {
                return ConnectionType.CT_GPRS_NET;
            }
        }
        return ConnectionType.CT_NONE;
    }

    public static String getWifiSsid() {
        NetworkInfo info = null;
        // Only a NullPointerException is caught, for example when the context is not set yet; info
        // then stays null and an empty string is returned.
        try {
            info = ((ConnectivityManager) SdkGlobals.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (NullPointerException e) {
            new StringBuilder(" getActiveNetworkInfo NullPointerException--- \n").append(e.getMessage());
        }
        if (info == null)
            return "";
        String ret = "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) SdkGlobals.appContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo connInfo = wm.getConnectionInfo();
                if (connInfo != null) {
                    ret = connInfo.getSSID();
                }
            }
        } else {
            ret = info.getExtraInfo();
        }
        // Never returns null; missing info, a missing manager or a missing SSID all give an empty
        // string.
        if (ret == null)
            return "";
        return ret;
    }

    private static boolean isIceCreamOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    private static int getProxyPort() {
        int result = -1;
        if (isIceCreamOrLater()) {
            try {
                // A missing property makes parseInt fail, which is mapped to -1 like any
                // unparsable value.
                result = Integer.parseInt(System.getProperty("http.proxyPort"));
            } catch (NumberFormatException e) {
                result = -1;
            }
        } else {
            result = android.net.Proxy.getPort(SdkGlobals.appContext);
        }
        return result;
    }
}
