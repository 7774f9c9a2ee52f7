package com.tencent.transfer.report;

import com.tencent.transfer.usage.StatReporter;

/**
 * Short forms of StatReporter: a plain count, or a count with a string value.
 */
public final class ReportUtil {

    private ReportUtil() {}

    public static void report(int id) {
        StatReporter.reportCount(id);
    }

    public static void report(int id, String value) {
        StatReporter.reportString(id, value);
    }

    public static void reportEvent(int id) {
        StatReporter.reportCount(id);
    }

    public static void reportEventValue(int id, String value) {
        StatReporter.reportString(id, value);
    }

    public static void reportWithValue(int id, String value) {
        StatReporter.reportString(id, value);
    }

    /** The value is the name of the screen the event came from. */
    public static void reportWithSource(int id, String source) {
        StatReporter.reportString(id, source);
    }
}
