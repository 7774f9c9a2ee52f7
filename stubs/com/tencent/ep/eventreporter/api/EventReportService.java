// Stand-in for the maker's EP SDK, not served: class EventReportService, only what the project calls.
package com.tencent.ep.eventreporter.api;

import java.util.HashMap;

public class EventReportService {

    public void report(Object p0, HashMap<String,NativeAdView> p1) {}
}
