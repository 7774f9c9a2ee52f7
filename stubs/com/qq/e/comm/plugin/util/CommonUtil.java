// Stand-in for the GDT ad SDK, not served: CommonUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class CommonUtil {

    public static boolean isDsdkSwitchOn() { return false; }

    public static boolean isSupported(String value) { return false; }
}
