/*
 * Maps the active connection from the system ConnectivityManager, reached through the app context
 * in SdkGlobals, onto NetworkType; NetworkChecker builds its connected test on it.
 */
package com.tencent.transfer.apps.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Tells what kind of network the app is on, e.g. to warn before downloading over mobile data.
 */
public final class NetworkTypeHelper {

    private NetworkTypeHelper() {}

    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) SdkGlobals.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network that is not yet connected
        // all give NONE.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            // Any other transport type, such as Ethernet, is reported as OTHER.
            default:
                return NetworkType.OTHER;
        }
    }
}
