package com.tencent.securedownload.sdk.core.report.impl;

import com.tencent.securedownload.sdk.core.report.ReportSender;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;

import java.util.HashMap;

/** Keeps each report on the phone, as DefaultReportListener does: its count and its last params. */
public class DefaultReportSender implements ReportSender {
    @Override
    public void send(String id, HashMap<String, String> params) {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putLong("S_P_R_C_" + id, store.getLong("S_P_R_C_" + id, 0) + 1);
        store.putString("S_P_R_V_" + id, String.valueOf(params));
    }
}
