// Stand-in for the GDT ad SDK, not served: QuickAppUtil, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

public class QuickAppUtil {

    public static boolean isSupported() { return false; }
}
