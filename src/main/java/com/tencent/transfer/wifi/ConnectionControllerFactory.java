package com.tencent.transfer.wifi;

import android.content.Context;

/**
 * Hands out the one Wi-Fi / hotspot controller of the process. create, getController and
 * getInstance are the names its callers use for the same lookup.
 */
public final class ConnectionControllerFactory {

    private static WifiApController controller;

    private ConnectionControllerFactory() {
    }

    public static synchronized TransferController getInstance(Context context) {
        if (controller == null) {
            controller = new WifiApController(context.getApplicationContext(), null);
        }
        return controller;
    }

    public static TransferController create(Context context) {
        return getInstance(context);
    }

    public static TransferController getController(Context context) {
        return getInstance(context);
    }
}
