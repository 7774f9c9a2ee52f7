// Stand-in for the GDT ad SDK, not served: UrlUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams;

public class UrlUtil {

    public static Object getFileName(String p0) { return null; }

    public static String buildExtData(Object p0, ActionParams p1) { return null; }
}
