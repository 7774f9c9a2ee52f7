// Stand-in for the GDT ad SDK, not served: JumpTrackHelper, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.trace;

public class JumpTrackHelper {

    public static void traceJumpWay(String pageId, String jumpWay, String source) {}

    public static void traceAction(Object traceId, String action) {}
}
