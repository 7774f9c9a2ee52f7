package com.tencent.securedownload.sdk.core.report;

/** Receives each report of the secure-download service. */
public interface ReportListener {
    void onReport(int flag, String value);
}
