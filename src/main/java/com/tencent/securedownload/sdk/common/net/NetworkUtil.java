/*
 * Reports whether the device has a connected active network, using the process-wide
 * SdkGlobals.context, which must be set first. A missing ConnectivityManager or no active network
 * both count as unavailable.
 */
package com.tencent.securedownload.sdk.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpim.sdk.config.SdkGlobals;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) SdkGlobals.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
