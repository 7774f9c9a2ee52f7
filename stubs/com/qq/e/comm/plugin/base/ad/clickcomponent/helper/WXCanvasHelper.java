// Stand-in for the GDT ad SDK, not served: WXCanvasHelper, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

public class WXCanvasHelper {

    public static int jumpToWXCanvas(Object context, Object clickInfo) { return 0; }
}
