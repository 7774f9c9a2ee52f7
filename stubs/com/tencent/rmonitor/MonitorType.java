// Stand-in for the maker's RMonitor SDK, not served: MonitorType, only what the project calls.
package com.tencent.rmonitor;

public class MonitorType {

    public static int getType(String name) { return 0; }
}
