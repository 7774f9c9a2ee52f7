// Stand-in for the maker's RMonitor SDK, not served: LogLevel, only what the project calls.
package com.tencent.rmonitor.common.logger;

public class LogLevel {

    public static int OFF;

    public static int ERROR;

    public static int WARN;

    public static int INFO;

    public static int DEBUG;

    public static int VERBOS;
}
