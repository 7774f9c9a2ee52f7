/*
 * Reports to the server how delivered commands were handled: uploadRecvReport sends a receipt
 * under command 13 and uploadExecResult sends an execution result under command 21. Each call
 * wraps one stat in a fresh single-item list and passes a null response struct with a listener
 * whose onResult does nothing, so the caller never learns whether the report arrived.
 */
package com.tencent.transfer.cloudcmd.conch;

import DorveRio.DetailList;
import DorveRio.DetailStat;
import DorveRio.PlayConfig;
import DorveRio.RecordList;
import DorveRio.Stat;

import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.cloudcmd.util.Logger;

import java.util.ArrayList;

/**
 * 上报金刚契约执行情况
 *
 */
public final class CloudCmdReporter {

    private final static String TAG = "b";

    private CloudCmdReporter() {}

    public static void uploadRecvReport(int cmdId, PlayConfig config, long taskId, long taskSeqno,
            int retCode) {
        Logger.log("uploadReportRecvMessage() cmdId / retCode / taskId = " + cmdId + " / "
                + retCode + " / " + taskId);
        RecordList request = new RecordList();
        request.items = new ArrayList<>();
        Stat recvReport = new Stat();
        recvReport.startTime = taskId;
        recvReport.endTime = taskSeqno;
        // With a config, count and errorCode take its code and type; without one they fall back to
        // 0 and cmdId.
        recvReport.count = (config == null ? 0 : config.code);
        recvReport.errorCode = (config != null ? config.type : cmdId);
        // status is 1 for retCode 0 and 2 otherwise; for example, retCode 1005 gives 2.
        recvReport.status = 1;
        if (retCode != 0) {
            recvReport.status = 2;
        }
        request.items.add(recvReport);
        SharkManager.getInstance().sendCmd(13,
                0, request, null,
                new ReportRecvListener());
    }

    public static void uploadExecResult(int cmdId, long taskId, long taskSeqno, int cost,
            int retCode) {
        Logger.log("uploadReportExecResult() cmdId / retCode = " + cmdId + " / " + retCode);
        DetailList request = new DetailList();
        request.items = new ArrayList<>();
        DetailStat execReport = new DetailStat();
        execReport.startTime = taskId;
        execReport.endTime = taskSeqno;
        execReport.hits = 1;
        execReport.misses = cost;
        execReport.evictions = cmdId;
        execReport.size = 0;
        execReport.capacity = retCode;
        execReport.threshold = 0;
        // Current time in milliseconds cast to int, which keeps only the low 32 bits.
        execReport.ttl = (int) (System.currentTimeMillis());
        request.items.add(execReport);
        SharkManager.getInstance().sendCmd(21,
                execReport.evictions,
                request, null, new ReportExecListener());
    }

}
