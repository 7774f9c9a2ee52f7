/*
 * Builds a fresh TransferStatus on each call from ConnectivityManager and TelephonyManager:
 * whether the active network is a connected mobile one, and whether the SIM is ready.
 */
package com.tencent.transfer.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Reads the phone's network state from the system services.
 */
public final class StatusManager {

    private StatusManager() {
    }

    /** Null when the context is null. */
    public static TransferStatus getStatus(Context context) {
        if (context == null) {
            return null;
        }
        boolean mobile = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo active = connectivity.getActiveNetworkInfo();
            // Wi-Fi, a disconnected network, no active network or a missing connectivity service
            // all leave this false.
            mobile = active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than READY, such as absent or locked, counts as no carrier.
        boolean carrier = telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        return new TransferStatus(mobile, carrier);
    }
}
