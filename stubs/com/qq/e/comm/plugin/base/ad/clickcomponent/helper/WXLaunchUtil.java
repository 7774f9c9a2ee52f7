// Stand-in for the GDT ad SDK, not served: WXLaunchUtil, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

public class WXLaunchUtil {

    public static void report(int p0) {}
}
