// Stand-in for the GDT ad SDK, not served: ReportParam, only what the project calls: one key and
// value of a monitor report.
package com.qq.e.comm.plugin.monitor.report;

public class ReportParam {

    final String key;
    final String value;

    protected ReportParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static ReportParam of(String key, String value) { return new ReportParam(key, value); }

    @Override
    public String toString() { return key + "=" + value; }
}
