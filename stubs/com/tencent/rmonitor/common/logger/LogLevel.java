// Stand-in for the maker's RMonitor SDK, not served: the monitor's log levels.
package com.tencent.rmonitor.common.logger;

public enum LogLevel {
    OFF(0), ERROR(1), WARN(2), INFO(3), DEBUG(4), VERBOS(5);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
