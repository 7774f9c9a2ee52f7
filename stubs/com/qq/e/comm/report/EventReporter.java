// Stand-in for the GDT ad SDK, not served: EventReporter, only what the project calls.
package com.qq.e.comm.report;

import android.util.Pair;

public class EventReporter {

    public static void report(long p0, Pair[] p1) {}

    public static Pair durationParam(long p0) { return null; }

    public static Object reportDuration(long p0, long p1, Pair[] p2) { return null; }
}
