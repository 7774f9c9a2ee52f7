// Stand-in for the GDT ad SDK, not served: EventReporter, only what the project calls.
package com.qq.e.comm.plugin.event.report;

public class EventReporter {

    public static void report(long p0, ReportParam[] p1) {}
}
