// Stand-in for the GDT ad SDK, not served: AdEventReporter, only what the project calls.
package com.qq.e.comm.plugin.base.ad.report.core.event;

public class AdEventReporter {

    public static void report(int eventId, Object params) {}
}
