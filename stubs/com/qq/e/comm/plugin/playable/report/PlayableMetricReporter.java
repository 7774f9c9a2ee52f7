// Stand-in for the GDT ad SDK, not served: PlayableMetricReporter, only what the project calls.
package com.qq.e.comm.plugin.playable.report;

public class PlayableMetricReporter {

    public static void reportPlayableSDKInitStart() {}

    public static void reportPlayableSDKInitResult(boolean p0, int p1, String p2, long p3) {}
}
