/*
 * Static front for the shortcut screens: work goes to the shared TaskExecutor under the name
 * "shortcut-task", and reports and release go to StatReporter. Reports are therefore dropped until
 * StatReporter.init has run.
 */
package com.tencent.securedownload.sdk.core.task;

import com.tencent.securedownload.sdk.common.thread.TaskExecutor;
import com.tencent.securedownload.sdk.core.report.StatReporter;

import java.util.HashMap;

/** The shortcut folder's background work and reports. */
public final class TaskManager {
    private TaskManager() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.getInstance().execute(task, "shortcut-task");
    }

    public static void report(int eventId, HashMap<String, String> params) {
        StatReporter.report(eventId, params);
    }

    public static void release() {
        StatReporter.release();
    }
}
