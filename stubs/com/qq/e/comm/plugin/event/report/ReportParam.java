// Stand-in for the GDT ad SDK, not served: ReportParam, only what the project calls.
package com.qq.e.comm.plugin.event.report;



public class ReportParam {

    public static ReportParam create(String p0, String p1) { return null; }
}
