// Stand-in for the GDT ad SDK, not served: EventReporter under the name some callers use; the same
// as com.qq.e.comm.plugin.monitor.report.EventReporter.
package com.qq.e.comm.plugin.event.report;

public class EventReporter {

    public static void report(long eventId, ReportParam... params) {
        com.qq.e.comm.plugin.monitor.report.EventReporter.report(eventId, params);
    }
}
