// Stand-in for the GDT ad SDK, not served: EventReporter, only what the project calls.
package com.qq.e.comm.report;

import android.util.Pair;

public class EventReporter {

    public static void report(long eventId, Pair[] params) {}

    public static Pair durationParam(long duration) { return null; }

    public static Object reportDuration(long eventId, long duration, Pair[] params) { return null; }
}
