package com.tencent.securedownload.sdk.core.report;

import java.util.HashMap;

/** Sends (or keeps for sending) one stat report. */
public interface ReportSender {
    void send(String id, HashMap<String, String> params);
}
