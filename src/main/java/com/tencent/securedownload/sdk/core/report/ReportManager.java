package com.tencent.securedownload.sdk.core.report;

/** Hands the service's reports to the listener set by init, until release. */
public final class ReportManager {
    private static ReportListener listener;

    private ReportManager() {
    }

    public static synchronized void init(ReportListener reportListener) {
        listener = reportListener;
    }

    public static synchronized void report(int flag, String value) {
        if (listener != null) {
            listener.onReport(flag, value);
        }
    }

    public static synchronized void release() {
        listener = null;
    }
}
