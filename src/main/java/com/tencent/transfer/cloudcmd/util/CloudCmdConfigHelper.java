/*
 * Builds and sends an execution record for a command through SharkManager, with the answer going
 * to the given CloudCmdCallback. reportResult is only another entry point to report.
 */
package com.tencent.transfer.cloudcmd.util;

import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.cloudcmd.businessbridge.manager.callback.CloudCmdCallback;

import DorveRio.DetailList;
import DorveRio.DetailStat;
import DorveRio.PlayConfig;

import java.util.ArrayList;

/**
 * Reports that a command handler applied its command: one execution record with result 0 for
 * the command type, sent like CloudCmdReporter's execution report, answered to the callback.
 */
public final class CloudCmdConfigHelper {

    private CloudCmdConfigHelper() {}

    /**
     * Puts one DetailStat into the request: the task id goes in startTime, the command's code in
     * endTime, its type in evictions, and the current time in milliseconds cast to int in ttl.
     */
    public static void report(CloudCmdCallback callback, PlayConfig conch, long taskId) {
        if (conch == null) {
            // Without a command nothing is sent and the callback is never called.
            return;
        }
        DetailList request = new DetailList();
        request.items = new ArrayList<>();
        DetailStat execReport = new DetailStat();
        execReport.startTime = taskId;
        execReport.endTime = conch.code;
        execReport.hits = 1;
        execReport.misses = 0;
        execReport.evictions = conch.type;
        execReport.size = 0;
        execReport.capacity = 0;
        execReport.threshold = 0;
        execReport.ttl = (int) (System.currentTimeMillis());
        request.items.add(execReport);
        // The command's type is passed again here, next to the request and the callback.
        SharkManager.getInstance().sendCmd(21, conch.type, request, null, callback);
    }

    public static void reportResult(CloudCmdCallback callback, PlayConfig conch, long taskId) {
        // Same behaviour as report, including returning early when conch is null.
        report(callback, conch, taskId);
    }
}
