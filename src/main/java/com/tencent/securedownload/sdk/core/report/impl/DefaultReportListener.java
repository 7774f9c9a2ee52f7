package com.tencent.securedownload.sdk.core.report.impl;

import com.tencent.securedownload.sdk.core.report.ReportListener;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;

/**
 * Keeps the reports on the phone, newest last, for the next upload: the count of each flag and the
 * value it last came with.
 */
public class DefaultReportListener implements ReportListener {
    @Override
    public void onReport(int flag, String value) {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putLong("S_P_R_C_" + flag, store.getLong("S_P_R_C_" + flag, 0) + 1);
        store.putString("S_P_R_V_" + flag, value);
    }
}
