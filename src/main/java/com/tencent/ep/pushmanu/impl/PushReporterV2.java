/*
 * Reports push notification events to the server over SharkService, and caches them while the
 * network is down. reportNCEvent builds a TipsResult and posts it to a dedicated handler thread,
 * so tip reports, cache writes and cache flushes run in order on that one thread. On
 * MSG_START_REPORT the record is sent at once if the network is active, and a flush of cached
 * records follows a second later; otherwise the record is serialized and stored through
 * PushConfigDao. MSG_REPORT_RECORDS decodes each stored record, sends it, then clears the store.
 * The single instance is created lazily through a holder class.
 */
package com.tencent.ep.pushmanu.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.tencent.ep.shark.api.SharkService;
import com.tencent.ep.pushmanu.api.ICustomNCReporter;
import com.tencent.ep.pushmanu.api.TMFPushMessage;

import eppushm.PushMsgRecord;
import eppushm.PushMsgResult;
import eppushm.TipsResult;
import eppushm.TipsResultReq;

import com.tencent.ep.pushmanu.impl.util.JceStructUtil;
import com.tencent.ep.pushmanu.impl.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * 第三方推送上报模块。
 * 网络可用时直接上报；网络不可用时缓存上报记录，之后再重试上报。
 */
public class PushReporterV2 implements ICustomNCReporter {
    private static final String TAG = "PushManu_Reporter";

    private static final int Cmd_SCPushTipsMsg = 13405; //push提示语消息
    /**
     * Fixed sequence number passed to both send calls in this class.
     */
    private static final int PUSH_SEQNO = Integer.MAX_VALUE - 1;

    private static final int MSG_START_REPORT = 1;
    private static final int MSG_REPORT_RECORDS = 2;
    /**
     * Delay in milliseconds between a live send and the follow-up flush of cached records.
     */
    private static final int REPORT_TIME_WAIT = 1000;

    /**
     * Logs every field except data for one record, or an error line when the record is null.
     */
    private void printTipsResult(String tag, TipsResult tipsResult) {
        if (tipsResult == null) {
            Log.e(TAG, tag + ",print null tipsResult!");
            return;
        }
        Log.i(TAG, tag + ",id=" + tipsResult.tid + ",seqno=" + tipsResult.sno + ",bid=" + tipsResult.bid + ","
            + "phase=" + tipsResult.phase + ",time=" + tipsResult.time + ",source=" + tipsResult.source + ",result=" + tipsResult.result
            + ",pushId=" + tipsResult.pushId + ",cmd=" + tipsResult.cmd);
    }

    /**
     * Sends one TipsResultReq built from the given record. It returns without sending, and without
     * caching, if either argument is null. The handler thread calls it for both live and cached
     * records.
     */
    final void reportTipsResult(SharkService sharkService, TipsResult csReportTipsResult) {
        if (sharkService == null || csReportTipsResult == null) {
            Log.e(TAG, "reportTipsResult but shark service or csReportTipsResult is null");
            return;
        }

        printTipsResult("reportTipsResult", csReportTipsResult);

        ArrayList<TipsResult> records = new ArrayList<>();
        //source大于0且phase为3时，先补一条phase为1的记录，再上报原记录
        if (csReportTipsResult.source > 0 && csReportTipsResult.phase == 3) {
            // The extra record copies every other field from the original and changes only phase
            // to 1.
            TipsResult record = new TipsResult();
            record.tid = csReportTipsResult.tid;
            record.sno = csReportTipsResult.sno;
            record.bid = csReportTipsResult.bid;
            record.phase = 1;
            record.time = csReportTipsResult.time;
            record.result = csReportTipsResult.result;
            record.source = csReportTipsResult.source;
            record.data = csReportTipsResult.data;
            record.pushId = csReportTipsResult.pushId;
            record.cmd = csReportTipsResult.cmd;
            records.add(record);
        }

        // The original always goes last. For example, a record with source 2 and phase 3 goes out
        // as [phase 1 copy, phase 3 original] in one request, while any other record goes out
        // alone.
        records.add(csReportTipsResult);

        TipsResultReq tipsResultReq = new TipsResultReq();
        tipsResultReq.records = records;
        // The request carries the original's pushId, even when a phase 1 copy is included.
        sharkService.send(PUSH_SEQNO, csReportTipsResult.pushId, Cmd_SCPushTipsMsg, tipsResultReq);
    }

    /**
     * Reports the event with result fixed at 1.
     */
    @Override public void reportNCEvent(TMFPushMessage message, int event) {
        reportNCEvent(message, event, 1);
    }

    /**
     * Sends a single PushMsgRecord stamped with the current time. It runs on the caller's thread,
     * not the handler thread, and is never cached. Type and flag are fixed at 1, and cmd is passed
     * through as the command id.
     */
    public void reportPushMsgResult(SharkService sharkService, String id, long seqno, long pushId, int cmd, int result) {
        if (sharkService == null) {
            Log.e(TAG, "reportPushMsgResult but shark service is null");
            return;
        }

        PushMsgResult pushMsgResult = new PushMsgResult();
        ArrayList<PushMsgRecord> records = new ArrayList<>();
        PushMsgRecord pushMsgRecord = new PushMsgRecord();
        pushMsgRecord.msgId = id;
        pushMsgRecord.sno = seqno;
        pushMsgRecord.type = 1;
        pushMsgRecord.time = System.currentTimeMillis();
        pushMsgRecord.flag = 1;
        pushMsgRecord.pushId = pushId;
        pushMsgRecord.result = result;
        records.add(pushMsgRecord);
        pushMsgResult.records = records;
        sharkService.send(PUSH_SEQNO, pushId, cmd, pushMsgResult);
    }

    /**
     * Schedules a flush of cached records after delay milliseconds. The flush still sends nothing
     * if the network is inactive when the message is handled.
     */
    public void reportReportRecords(int delay) {
        mHandler.sendEmptyMessageDelayed(MSG_REPORT_RECORDS, delay);
    }

    /**
     * Copies the message's fields into a TipsResult, with phase set to event and time set to now.
     * It then hands the record to the handler thread, so the caller never waits on network or
     * storage. A null message is dropped.
     */
    public void reportNCEvent(TMFPushMessage message, int event, int result) {
        if(message==null)return;
        Log.i(TAG, "reportNCEvent pushId=" + message.getPushId() + ",event=" + event + ",source=" + message.getSource());

        TipsResult csReportTipsResult = new TipsResult();
        csReportTipsResult.tid = message.getTid();
        csReportTipsResult.sno = message.getSno();
        csReportTipsResult.bid = message.getBid();
        csReportTipsResult.phase = event;
        csReportTipsResult.time = System.currentTimeMillis();
        csReportTipsResult.result = result;
        csReportTipsResult.source = message.getSource();
        csReportTipsResult.data = message.getData();
        csReportTipsResult.pushId = message.getPushId();
        csReportTipsResult.cmd = message.getCmd();

        Message msg = mHandler.obtainMessage();
        msg.what = MSG_START_REPORT;
        msg.obj = csReportTipsResult;
        mHandler.sendMessage(msg);
    }

    /**
     * Bound to the reporter thread's looper and created once in the constructor. reportNCEvent and
     * reportReportRecords post to it.
     */
    Handler mHandler;

    private PushReporterV2() {
        // The thread is started here and is not stopped anywhere in this class.
        HandlerThread manuPushReporterThread = new HandlerThread("ManuPush_Reporter");
        manuPushReporterThread.start();
        mHandler = new Handler(manuPushReporterThread.getLooper()) {
            @Override public void handleMessage(Message msg) {
                if (msg.what == MSG_START_REPORT) {
                    Log.d(TAG, "handle MSG_START_REPORT");
                    if (msg.obj instanceof TipsResult) {
                        TipsResult tipsResult = (TipsResult) msg.obj;
                        // Network state is checked when the message is handled, not when it was
                        // posted.
                        if (NetworkUtil.isNetworkActive()) {
                            // If sSharkService is null at this point, reportTipsResult drops the
                            // record and nothing is cached.
                            reportTipsResult(GlobalConstants.sSharkService, tipsResult);
                            //延迟上报重试数据
                            mHandler.sendEmptyMessageDelayed(MSG_REPORT_RECORDS, REPORT_TIME_WAIT);
                        } else {
                            // A null serialization result drops the record without logging.
                            byte[] bytes = JceStructUtil.jceStructToUTF8ByteArray(tipsResult);
                            if (bytes == null) {
                                return;
                            }
                            try {
                                // ISO-8859-1 maps each byte to exactly one char, so the
                                // MSG_REPORT_RECORDS branch can turn the string back into the same
                                // bytes.
                                String record = new String(bytes, "ISO-8859-1");
                                PushConfigDao.getInstance().addReportRecord(record);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else if (msg.what == MSG_REPORT_RECORDS) {
                    Log.d(TAG, "handle MSG_REPORT_RECORDS");
                    if (NetworkUtil.isNetworkActive()) {
                        // The records come back as a Set, so identical strings appear only once
                        // and this code fixes no replay order.
                        Set<String> reportRecords = PushConfigDao.getInstance().getRecord2Report();
                        if (reportRecords != null && reportRecords.size() > 0) {
                            Log.d(TAG, "reportRecords.size=" + reportRecords.size());
                            try {
                                for (String record : reportRecords) {
                                    TipsResult report = JceStructUtil.getJceStruct(record.getBytes("ISO-8859-1"), new TipsResult(), false);
                                    reportTipsResult(GlobalConstants.sSharkService, report);
                                }
                                // The store is cleared only after the whole loop finishes. If any
                                // decode or send throws, the catch leaves all stored records in
                                // place for the next flush.
                                PushConfigDao.getInstance().setRecord2Report(null);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d(TAG, "no push records left need to report.");
                        }
                    }
                }
            }
        };
    }

    private static class Holder {
        /**
         * Created on the first getInstance call. Class initialization guarantees this happens
         * once, even with concurrent callers.
         */
        private static PushReporterV2 INSTANCE = new PushReporterV2();
    }

    public static PushReporterV2 getInstance() {
        return Holder.INSTANCE;
    }
}
