// Stand-in for the GDT ad SDK, not served: CanvasAdUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

public class CanvasAdUtil {

    public static Object isCanvasAd(Object p0) { return null; }
}
