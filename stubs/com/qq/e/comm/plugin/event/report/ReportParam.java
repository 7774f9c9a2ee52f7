// Stand-in for the GDT ad SDK, not served: ReportParam, only what the project calls.
package com.qq.e.comm.plugin.event.report;

import com.qq.e.comm.plugin.g.a.ReportParam;

public class ReportParam {

    public static ReportParam create(String p0, String p1) { return null; }
}
