// Stand-in for the GDT ad SDK, not served: CanvasAdUtil, only what the project calls. Without an
// ad's data there is no canvas ad.
package com.qq.e.comm.plugin.util;

public class CanvasAdUtil {

    public static boolean isCanvasAd(Object adData) { return false; }
}
