// Stand-in for the GDT ad SDK, not served: JumpTrackHelper, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.trace;

public class JumpTrackHelper {

    public static void traceJumpWay(String p0, String p1, String p2) {}

    public static void traceAction(Object p0, String p1) {}
}
