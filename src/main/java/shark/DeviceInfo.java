/*
 * Static helpers that report which IP versions the device's active interfaces carry and the
 * device's make and model.
 */
package shark;

import android.os.Build;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** What the device's network interfaces offer: 0 no address, 1 IPv4, 2 IPv6, 3 both. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static int getLocalIpStack() {
        boolean v4 = false;
        boolean v6 = false;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        v4 = true;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                        v6 = true;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return (v4 ? 1 : 0) | (v6 ? 2 : 0);
    }

    /** The device model, for connect reports. */
    public static String getInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
