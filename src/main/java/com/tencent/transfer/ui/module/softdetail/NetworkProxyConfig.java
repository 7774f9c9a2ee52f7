/*
 * Works out proxy settings from the active network and stores them in public static fields. Wi-Fi
 * skips detection and uses no proxy. Other networks are classified by their lower-cased extra-info
 * string, and types 0 and 2 then consult the system default proxy. Exceptions are swallowed,
 * leaving the fields as far as they were set.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.util.Locale;

public final class NetworkProxyConfig {
    public static volatile boolean initialized = false;
    public static String proxyHost = null;
    public static byte proxyFlag = 0;
    public static int proxyPort = 80;
    public static int proxyType = 4;
    public static boolean useProxy = false;

    public static void init() {
        NetworkInfo networkInfo;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager)SdkGlobals.appContext.getSystemService("connectivity");
        try {
            networkInfo = cm.getActiveNetworkInfo();
        }
        catch (Exception e) {
            new StringBuilder("init():").append(e.toString());
            // With no network info, netType stays -1 and extraInfo stays null, which leads to
            // proxyType 0 below.
            networkInfo = null;
        }
        int netType = -1;
        String extraInfo = null;
        try {
            // proxyType is reset at the start of each call, so a value from an earlier call does
            // not leak into this one.
            proxyType = 0;
            if (networkInfo != null) {
                netType = networkInfo.getType();
                extraInfo = networkInfo.getExtraInfo();
                if (extraInfo == null)
                    proxyType = 0;
                else
                    extraInfo = extraInfo.trim().toLowerCase(Locale.US);
            }
            // 1 is ConnectivityManager.TYPE_WIFI. Wi-Fi returns early with proxyType 4 and
            // useProxy false, leaving proxyHost and proxyPort untouched.
            if (netType == 1){
                proxyType = 4;
                useProxy = false;
                return;
            }
            if (extraInfo != null) {
                boolean cmWapType = false, cmNetType = false, cmWifiType = false;
                // Matching is by substring on the trimmed, lower-cased text, so " CMWAP " becomes
                // "cmwap" and gives type 2. The "net" names give 1, and anything else, including
                // "#777", gives 0.
                if (extraInfo.contains("cmwap") || extraInfo.contains("uniwap") || extraInfo.contains("3gwap") || extraInfo.contains("ctwap"))
                    cmWapType = true;
                if (cmWapType) {
                    proxyType = 2;
                }
                else {
                    cmNetType = false;
                    if (extraInfo.contains("cmnet") || extraInfo.contains("uninet") || extraInfo.contains("3gnet") || extraInfo.contains("ctnet"))
                        cmNetType = true;
                    if (cmNetType)
                        proxyType = 1;
                    else{
                        cmWifiType = false;
                        if (extraInfo.contains("#777"))
                            cmWifiType = true;
                        if (cmWifiType)
                            proxyType = 0;
                        else
                            proxyType = 0;
                    }
                }
            } else
                proxyType = 0;
            useProxy = false;
            // This local variable hides the static field, which is why the writes below name
            // NetworkProxyConfig.useProxy explicitly.
            boolean useProxy = proxyType == 2 || proxyType == 0;
            if (useProxy) {
                proxyHost = Proxy.getDefaultHost();
                proxyPort = Proxy.getDefaultPort();
                if (proxyHost != null)
                    proxyHost = proxyHost.trim();
                // With no default host, the connection is treated as direct: useProxy becomes
                // false and proxyType becomes 1. proxyPort still holds the value just read.
                if (proxyHost == null || "".equals(proxyHost)) {
                    NetworkProxyConfig.useProxy = false;
                    proxyType = 1;
                    return;
                }
                // With a host present, proxyType is forced to 2. proxyFlag is 1 only when the host
                // equals the literal address below, and 0 otherwise.
                NetworkProxyConfig.useProxy = true;
                proxyType = 2;
                if ("10.0.0.200".equals(proxyHost))
                    proxyFlag = 1;
                else
                    proxyFlag = 0;
            }
        } catch (Exception e) {
            new StringBuilder("init(), ").append(e.toString());
        }
    }
}
