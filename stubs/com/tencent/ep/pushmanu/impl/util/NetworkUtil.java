// Stand-in for the maker's EP SDK, not served: class NetworkUtil, only what the project calls.
package com.tencent.ep.pushmanu.impl.util;

public class NetworkUtil {

    public static boolean isNetworkActive() { return false; }
}
