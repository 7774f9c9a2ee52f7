/*
 * Holds one static ReportSender and forwards reports to it, either as a numeric event id turned
 * into a string or as an EventTask's name and params. With no sender set, reports are dropped
 * silently.
 */
package com.tencent.securedownload.sdk.core.report;

import com.tencent.securedownload.sdk.core.event.EventTask;

import java.util.HashMap;

/** Stat reports of the shortcut screens, handed to the sender set by init until release. */
public final class StatReporter {
    /**
     * Guarded by the class lock in every synchronized method, so release cannot run while a send
     * is in progress.
     */
    private static ReportSender sender;

    private StatReporter() {
    }

    public static synchronized void init(ReportSender reportSender) {
        sender = reportSender;
    }

    public static synchronized void report(int eventId, HashMap<String, String> params) {
        if (sender != null) {
            sender.send(String.valueOf(eventId), params);
        }
    }

    public static synchronized void report(EventTask task) {
        if (sender != null) {
            sender.send(task.name, task.params);
        }
    }

    public static synchronized void release() {
        sender = null;
    }
}
