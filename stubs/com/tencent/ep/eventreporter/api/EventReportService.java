// Stand-in for the maker's EP event-report service, not served: the interface its callers use.
package com.tencent.ep.eventreporter.api;

import java.util.HashMap;

public interface EventReportService {
    void report(String eventName, HashMap<String, ReportValue> params);
}
