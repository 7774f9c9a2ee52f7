// Stand-in for the GDT ad SDK, not served: UrlUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class UrlUtil {

    public static Object getFileName(String p0) { return null; }
}
