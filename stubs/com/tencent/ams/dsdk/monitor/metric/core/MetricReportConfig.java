// Stand-in for the maker's ad SDK (AMS), not served: MetricReportConfig, only what the project calls.
package com.tencent.ams.dsdk.monitor.metric.core;

public class MetricReportConfig {

    public MetricReportConfig() {}

    public MetricReportConfig(String p0, int p1, int p2, long p3, boolean p4) {}
}
