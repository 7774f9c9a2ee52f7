// Stand-in for the GDT ad SDK, not served: WXLaunchUtil, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams;

public class WXLaunchUtil {

    public static void report(int p0) {}

    public static Object launch(Object p0, Object p1, ActionParams p2) { return null; }
}
