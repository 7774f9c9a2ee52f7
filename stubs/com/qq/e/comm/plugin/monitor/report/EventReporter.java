// Stand-in for the GDT ad SDK, not served: EventReporter, only what the project calls. The ad
// monitor's server is not rebuilt: each event goes to the log.
package com.qq.e.comm.plugin.monitor.report;

import com.qq.e.comm.util.GDTLogger;

import java.util.Arrays;

public class EventReporter {

    public static void report(long eventId, ReportParam... params) {
        GDTLogger.i("event " + eventId + " " + Arrays.toString(params));
    }
}
