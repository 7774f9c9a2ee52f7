// Stand-in for the GDT ad SDK, not served: JumpReporter, only what the project calls.
package com.qq.e.comm.plugin.base.ad.jump;

public class JumpReporter {

    public static void reportLuggage(boolean success, Object reportInfo, Object adJson) {}

    public static Object reportMiniProgram(Object isHalfCard, boolean success, Object reportInfo, Object adInfo, Object adJson) { return null; }
}
