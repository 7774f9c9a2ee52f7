package com.tencent.qqpim.sdk.core.app;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * The state of the network around the application.
 */
public final class AppContext {

    /**
     * True when Wi-Fi is switched off (as the hotspot leaves it), so the network the user had
     * should be switched back on.
     */
    public static boolean shouldRestoreNetwork() {
        Context context = SdkGlobals.context;
        if (context == null) {
            return false;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && !wm.isWifiEnabled();
    }

    private AppContext() {
    }
}
