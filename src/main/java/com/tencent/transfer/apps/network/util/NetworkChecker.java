package com.tencent.transfer.apps.network.util;

/**
 * Whether the app has a connected network at all.
 */
public final class NetworkChecker {

    private NetworkChecker() {}

    public static boolean isConnected() {
        return NetworkTypeHelper.getNetworkType() != NetworkType.NONE;
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
