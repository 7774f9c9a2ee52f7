/*
 * Reads Wi-Fi and mobile network state from the system ConnectivityManager, using the application
 * context held in SdkGlobals.appContext. The refresh methods query the system and store
 * availability in static flags. isWifiAvailable reads the stored Wi-Fi flag, and isConnecting
 * queries live each time.
 */
package com.tencent.transfer.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Network state utility class.
 *
 */
public final class NetworkStateUtil {

    /**
     * Cached result of the last refresh. Both flags start false, so isWifiAvailable reports false
     * until refreshWifiState has run.
     */
    private static boolean wifiAvailable = false;
    private static boolean mobileAvailable = false;

    /**
     * Refresh Wifi state.
     */
    public static void refreshWifiState() {
        // A missing service or missing NetworkInfo for Wi-Fi leaves the flag false instead of
        // throwing.
        boolean tempAvailable = false;
        ConnectivityManager connMan = (ConnectivityManager)SdkGlobals.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMan != null) {
            NetworkInfo info = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (info != null) {
                tempAvailable = info.isAvailable();
            }
        }
        wifiAvailable = tempAvailable;
    }

    /**
     * Whether Wifi network is available.
     */
    public static boolean isWifiAvailable() {
        // Returns the stored flag without querying, so the value can be stale until the next
        // refresh.
        return wifiAvailable;
    }

    /**
     * Whether the active network is still being brought up, so a request should wait a moment.
     */
    public static boolean isConnecting() {
        ConnectivityManager connMan = (ConnectivityManager)SdkGlobals.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network, this reports false rather than treating the state
        // as unknown.
        NetworkInfo info = connMan == null ? null : connMan.getActiveNetworkInfo();
        return info != null && info.getState() == NetworkInfo.State.CONNECTING;
    }

    /**
     * Refresh mobile state.
     */
    public static void refreshMobileState() {
        boolean tempAvailable = false;
        ConnectivityManager connMan = (ConnectivityManager)SdkGlobals.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMan != null) {
            NetworkInfo info = connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (info != null) {
                tempAvailable = info.isAvailable();
            }
        }

        // Written here only. No getter for this flag appears in this class.
        mobileAvailable = tempAvailable;
    }

}
