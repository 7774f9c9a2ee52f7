// Stand-in for the GDT ad SDK, not served: NetworkUtil, only what the project calls.
package com.qq.e.comm.net;

public class NetworkUtil {

    public static boolean isNetworkConnected(Object context) { return false; }
}
