package com.tencent.transfer;

import com.tencent.ep.report.ReportSender;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;

/**
 * Sends the activity-time lines of ActivityTimeTracker ("1;seconds;name") as string stats.
 */
final class ReportStringCallback implements ReportSender {

    /** Stat id under which the activity stay times are stored. */
    static final int ACTIVITY_TIME_STAT_ID = 90369;

    @Override
    public final void report(ArrayList<String> datas) {
        if (datas == null) {
            return;
        }
        for (String data : datas) {
            StatReporter.reportString(ACTIVITY_TIME_STAT_ID, data);
        }
    }
}
