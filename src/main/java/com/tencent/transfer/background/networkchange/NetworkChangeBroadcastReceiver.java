/*
 * Samples the current Wi-Fi and mobile connection states each time the system delivers a broadcast
 * to this receiver. It republishes them inside the app as a local NETWORK_CHANGED broadcast, with
 * a NetworkChangeObject under the "data" extra. NetworkChangedReceiver, registered by
 * NetworkChangeMonitor.accept, listens for that action, and the monitor drops repeats. When either
 * network reports connected, pending statistics are uploaded before the local broadcast is sent.
 */
package com.tencent.transfer.background.networkchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.network.NetworkUtils;

public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeBroadcastReceiver";

    public NetworkChangeBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder("onReceive :").append(intent.getAction());

        // A fresh snapshot is built on every call and no state carries over between broadcasts, so
        // filtering out repeats is left to the monitor.
        NetworkChangeObject lastObj = new NetworkChangeObject();

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null when the device has no network of that type; that case
            // is stored as UNKNOWN rather than left null.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                lastObj.wifiState = networkInfo.getState();
            } else {
                lastObj.wifiState = NetworkInfo.State.UNKNOWN;
            }

            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null) {
                lastObj.mobileState = networkInfo.getState();
            } else {
                lastObj.mobileState = NetworkInfo.State.UNKNOWN;
            }
        } catch (Throwable th) {
            // Any failure while querying sets both states to UNKNOWN, so the broadcast still goes
            // out with a complete object.
            th.printStackTrace();
            lastObj.wifiState = NetworkInfo.State.UNKNOWN;
            lastObj.mobileState = NetworkInfo.State.UNKNOWN;
        }

        new StringBuilder("wifi:").append(lastObj.wifiState).append(" mobile:").append(lastObj.mobileState);

        Intent netIntent = new Intent("NETWORK_CHANGED");
        netIntent.putExtra("data", lastObj);

        // This connectivity check goes through NetworkUtils, separately from the states read
        // above, and the upload runs before the broadcast is sent.
        if (NetworkUtils.isWifiConnected(context) || NetworkUtils.isMobileConnected(context)) {
            StatReporter.uploadRecords();
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(netIntent);
    }
}
