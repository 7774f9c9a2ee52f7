// Stand-in for the maker's ad SDK (AMS), not served: MetricReportConfig, only what the project calls.
package com.tencent.ams.dsdk.monitor.metric.core;

public class MetricReportConfig {

    public MetricReportConfig() {}

    public MetricReportConfig(String url, int maxCount, int countThreshold, long intervalThreshold, boolean enableFlush) {}
}
