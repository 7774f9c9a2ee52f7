// Stand-in for the GDT ad SDK, not served: UrlUtils, only what the project calls.
package com.qq.e.comm.plugin.util;

public class UrlUtils {

    public static boolean isValidUrl(String url) { return false; }
}
