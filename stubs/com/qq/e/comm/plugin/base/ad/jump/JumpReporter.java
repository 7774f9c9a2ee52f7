// Stand-in for the GDT ad SDK, not served: JumpReporter, only what the project calls.
package com.qq.e.comm.plugin.base.ad.jump;

public class JumpReporter {

    public static void reportLuggage(boolean p0, Object p1, Object p2) {}

    public static Object reportMiniProgram(Object p0, boolean p1, Object p2, Object p3, Object p4) { return null; }
}
