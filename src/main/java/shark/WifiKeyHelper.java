package shark;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Names the Wi-Fi the device is on (its BSSID), so server lists are cached per Wi-Fi. */
public final class WifiKeyHelper {

    private WifiKeyHelper() {
    }

    public static String getWifiKey() {
        try {
            Context context = com.tencent.tmf.a.a.w.c();
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            return info == null || info.getBSSID() == null ? "" : info.getBSSID();
        } catch (Throwable e) {
            return "";
        }
    }
}
