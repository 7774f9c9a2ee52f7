// Stand-in for the GDT ad SDK, not served: ReportParam under the name some callers use; the same
// key and value as com.qq.e.comm.plugin.monitor.report.ReportParam.
package com.qq.e.comm.plugin.monitor.event;

public class ReportParam extends com.qq.e.comm.plugin.monitor.report.ReportParam {

    ReportParam(String key, String value) {
        super(key, value);
    }

    public static ReportParam of(String key, String value) { return new ReportParam(key, value); }
}
