/*
 * Tells whether the device is online, using the application context kept in
 * GlobalConstants.sAppContext; it answers false while that context is still unset.
 */
package com.tencent.ep.pushmanu.impl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.ep.pushmanu.impl.GlobalConstants;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** Whether the application context has a connected network. */
    public static boolean isNetworkActive() {
        Context context = GlobalConstants.sAppContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline, and a
        // network that exists but is not yet connected also yields false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
