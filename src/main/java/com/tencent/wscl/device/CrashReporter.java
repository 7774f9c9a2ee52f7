package com.tencent.wscl.device;

import com.tencent.feedback.eup.CrashReport;

/**
 * Reports caught exceptions to the crash reporting service and turns them into text for logs.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    /** Hands a caught exception to the crash reporting service of the current thread. */
    public static void report(Throwable t) {
        if (t == null) {
            return;
        }
        CrashReport.handleCatchException(Thread.currentThread(), t, t.toString(), null);
    }

    public static void reportException(Exception e) {
        report(e);
    }

    /** Writes the exception to the log only. */
    public static void logException(Throwable t) {
        LogUtil.e("CrashReporter", getStackTraceString(t));
    }

    /** The stack trace of t as text, "" for null. */
    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        java.io.StringWriter sw = new java.io.StringWriter();
        java.io.PrintWriter pw = new java.io.PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String format(Throwable t) {
        return getStackTraceString(t);
    }

    public static String stackTraceOf(Throwable t) {
        return getStackTraceString(t);
    }
}
