package com.tencent.qqpim.sdk.core.app;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Holder of the application context under the name these callers use; SdkInitializer sets it.
 */
public final class AppContext {

    public static Context context;

    /**
     * True when Wi-Fi is switched off (as the hotspot leaves it), so the network the user had
     * should be switched back on.
     */
    public static boolean shouldRestoreNetwork() {
        if (context == null) {
            return false;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && !wm.isWifiEnabled();
    }

    private AppContext() {
    }
}
