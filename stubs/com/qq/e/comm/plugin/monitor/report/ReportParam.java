// Stand-in for the GDT ad SDK, not served: ReportParam, only what the project calls.
package com.qq.e.comm.plugin.monitor.report;

public class ReportParam {

    public static Object of(String p0, String p1) { return null; }
}
