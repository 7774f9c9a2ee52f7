// Stand-in for the GDT ad SDK, not served: PlayableMetricReporter, only what the project calls.
package com.qq.e.comm.plugin.playable.report;

public class PlayableMetricReporter {

    public static void reportPlayableSDKInitStart() {}

    public static void reportPlayableSDKInitResult(boolean success, int errorCode, String errorMessage, long costMillis) {}
}
