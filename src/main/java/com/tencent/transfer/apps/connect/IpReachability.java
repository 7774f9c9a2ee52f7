/*
 * Resolves a host and probes it with InetAddress.isReachable for up to 1000 ms, returning false on
 * no reply or any exception.
 */
package com.tencent.transfer.apps.connect;

import java.net.InetAddress;

final class IpReachability {
    private EmptyCallback callback = null;

    static boolean isReachable2(String hostAddr) {
        try {
            InetAddress ipAddr = InetAddress.getByName(hostAddr);
            if (ipAddr.isReachable(1000)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private interface EmptyCallback {}
}
