package shark;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network as the shark client keys and reports it: 0 none, 1 Wi-Fi, 2 mobile, 3
 * any other.
 */
public final class NetUtil {

    private NetUtil() {
    }

    private static NetworkInfo active(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getNetType(Context context) {
        NetworkInfo info = active(context);
        if (info == null) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** The mobile network's subtype (TelephonyManager.NETWORK_TYPE_*), 0 when none. */
    public static int getNetSubType(Context context) {
        NetworkInfo info = active(context);
        return info == null ? 0 : info.getSubtype();
    }

    /** The ConnectivityManager type of the active network, -1 when none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        return info == null ? -1 : info.getType();
    }

    public static boolean checkConnectivity() {
        Context context = com.tencent.tmf.a.a.w.c();
        return context != null && active(context) != null;
    }

    /** Retrying the next host is no use while the device has no network. */
    public static boolean shouldStopRetry() {
        return !checkConnectivity();
    }
}
