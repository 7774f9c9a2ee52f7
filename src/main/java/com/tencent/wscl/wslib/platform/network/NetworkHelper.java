package com.tencent.wscl.wslib.platform.network;

import android.content.Context;

import com.tencent.wscl.network.NetworkUtils;

/**
 * Whether the device is online.
 */
public final class NetworkHelper {

    private NetworkHelper() {
    }

    public static boolean checkConnectedStatus(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
