// Stand-in for the analytics SDK's reporter (com.analytics.report), not served: it keeps the device id that
// reports would carry; nothing is sent.
package com.analytics.report;

public final class AnalyticsReporter {
    private static volatile String deviceId;

    private AnalyticsReporter() {
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }
}
