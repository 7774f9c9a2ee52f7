package com.tencent.securedownload.sdk.core.task.impl;

import com.tencent.securedownload.sdk.core.report.StatReporter;
import com.tencent.securedownload.sdk.core.report.impl.DefaultReportSender;

/** Readies the stat reports of a shortcut screen. */
public class InitTask implements Runnable {
    @Override
    public void run() {
        StatReporter.init(new DefaultReportSender());
    }
}
