// Stand-in for the maker's EP SDK, not served: class ServiceAdapter, only what the project calls.
package com.tencent.ep.common.adapt;

import com.tencent.ep.eventreporter.api.EventReportService;

public class ServiceAdapter {

    public static EventReportService getService(Class<EventReportService> p0) { return null; }
}
