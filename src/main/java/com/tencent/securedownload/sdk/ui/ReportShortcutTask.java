package com.tencent.securedownload.sdk.ui;

import com.tencent.securedownload.sdk.core.report.impl.DefaultReportListener;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;

import java.util.ArrayList;

/** Reports which shortcut apps are installed, and notes the time so the report is sent once a day. */
class ReportShortcutTask implements Runnable {
    private final int errorCode;
    private final String value;

    /** value already names the installed packages, so they are not kept apart. */
    ReportShortcutTask(AlarmReceiver receiver, int errorCode, String value, ArrayList<String> packages) {
        this.errorCode = errorCode;
        this.value = value;
    }

    @Override
    public void run() {
        new DefaultReportListener().onReport(errorCode, value);
        PreferenceStore.getInstance().putLong("S_P_S_L_R", System.currentTimeMillis());
    }
}
