/*
 * Runs one data transfer session in the client or server role and reports its stages and final
 * outcome to a listener. start stores the role, parameters and listener and creates the connection
 * controller, setCallback queues transfer items, and run then builds a procedure and a sync
 * session for the role. run drives them through a command loop until the session dispatches a
 * no-transition command; its finally block builds per-type result records, sends statistics and
 * emits the final ETState_ALL_END task. The inner SessionCallback turns session events into
 * TransferTask updates, and cancel just raises a flag that the loop reads.
 */
package com.tencent.transfer.services.engine;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.apps.task2.TransferParams;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.report.TransferAccuracyReporter;
import com.tencent.transfer.report.TransferSpeedReporter;
import com.tencent.transfer.sdk.access.InitDataSummary;
import com.tencent.transfer.sdk.access.TypeUtil;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dataProcess.HeifConversionQueue;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord;
import com.tencent.transfer.services.engine.TransferListener.TransferTask;
import com.tencent.transfer.services.sync.command.SyncCommandHandler;
import com.tencent.transfer.services.sync.command.CommandQueue;
import com.tencent.transfer.services.sync.command.Commands;
import com.tencent.transfer.services.sync.command.DataTypeMask;
import com.tencent.transfer.services.sync.command.Procedure;
import com.tencent.transfer.services.sync.command.TransferProcedure;
import com.tencent.transfer.services.sync.command.StateProvider;
import com.tencent.transfer.services.packagedetail.TransferStatistics;
import com.tencent.transfer.services.sync.state.SyncSendState;
import com.tencent.transfer.services.sync.state.SyncStateHandler;
import com.tencent.transfer.services.sync.state.SyncCallback;
import com.tencent.transfer.services.sync.state.SyncSession;
import com.tencent.transfer.services.model.IntPair;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.TransferController;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.network.NetworkUtils;

import protocol.DataSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class TransferWorker implements TransferEngine {
    /**
     * Role for the next run; it selects the procedure and session pair, the one-second client
     * delay and which reporters are used. Defaults to client until start replaces it.
     */
    TransferEngine.EngineType engineType;
    /**
     * Connection controller created by start. run registers both listeners on it at the beginning
     * and removes them in its finally block, so start must be called before run.
     */
    TransferController engine;
    /**
     * Volatile, so a cancel from another thread is seen by the command loop without further
     * locking. run resets it to false before the loop starts.
     */
    private volatile boolean stopRequested;
    /**
     * Receiver of every TransferTask this class emits; it stays null until start, and each notify
     * path calls it directly.
     */
    private com.tencent.transfer.services.engine.TransferListener resultSink;
    /**
     * Items queued through setCallback and handed to the procedure when run builds it.
     */
    private Queue<com.tencent.transfer.apps.task2.TransferDataItem> taskQueue;
    private com.tencent.transfer.apps.task2.TransferParams config;
    /**
     * Per-type outcome records. run clears this to null, the command loop fills it from the
     * procedure's tasks, and buildResults creates an empty list if it is still null, so the
     * finally block always ends up with a non-null list.
     */
    private List<com.tencent.transfer.services.engine.TransferListener.TransferRecord> transferResults;
    /**
     * Summaries collected in onSyncEnd; the server-side accuracy report reads them and they stay
     * null if that callback never ran.
     */
    private List<InitDataSummary> initSummaries;
    private boolean sendMode;
    /**
     * Holds steps between the offer and the drain within one loop pass; run clears it before each
     * session.
     */
    private final CommandQueue commandQueue;
    /**
     * Procedure of the current run, set before the command loop starts so that onSyncEnd can read
     * its data items and pending pairs while the loop is running.
     */
    private Procedure consumer;
    /**
     * Copied from the procedure's getRetryCount in onSyncEnd and attached to every later task as
     * maxRetry. Reporters receive it only as the test destPlatform == 1.
     */
    private int destPlatform;
    /**
     * Final code taken from the session's pending count, or the engine-exception code when run
     * catches a Throwable; getResultState maps it to an EngineResult.
     */
    private int resultCode;
    /**
     * Starts at -1 on each run; the command loop can replace it on a cancel.
     */
    private int cancelCode;
    /**
     * Non-blank text here triggers extra statistics reports in notifyResult2. It comes from the
     * procedure's getSessionId after the loop, or from the stack trace when run throws.
     */
    private String errorMessage;
    private TransferController.ApCloseListener engineListener;
    private TransferController.WifiListener dataListener;

    /**
     * Adapter the session calls during the sync. Each method builds a TransferTask with a
     * stage-based progress value and passes it to resultSink.
     */
    private final class SessionCallback implements SyncCallback {
        @Override
        public void onSyncStart() {
            // Reports ETSTATE_INIT with no data type and marks when the init phase began for the
            // speed report.
            TransferWorker.this.notifyState(TransferTask.TaskStage.ETSTATE_INIT, TransferConstants.DataType.DATATYPE_NONE);
            com.tencent.transfer.report.TransferSpeedReporter.markInitStart();
        }

        @Override
        public void onSyncEnd() {
            // Builds one InitDataSummary per data item of the procedure, then folds the
            // procedure's pending (type flag, refuse code) pairs into that list.
            List<InitDataSummary> data = new ArrayList<>();
            DataSummary item;
            if (TransferWorker.this.consumer != null && TransferWorker.this.consumer.getDataItems() != null) {
                Iterator itemIterator = TransferWorker.this.consumer.getDataItems().iterator();

                InitDataSummary summary;
                while (itemIterator.hasNext()) {
                    item = (DataSummary) itemIterator.next();
                    summary = new InitDataSummary(item);
                    data.add(summary);
                    new StringBuilder("TYPE :").append(summary.dataType).append("  NUM : ").append(summary.num).append("  SIZE :  ").append(summary.totalSize).append("REFUSED_CODE : ").append(summary.refuseCode).append("  TAG : ").append(item.tag);
                }

                // Merge step. A pending pair whose type already has a summary overwrites that
                // summary's refuseCode; otherwise a new summary holding only the type and code is
                // added. For example, with summaries for PHOTO and SMS and pending pairs (SMS
                // flag, 3) and (MUSIC flag, 5), the SMS summary gets refuseCode 3 and a MUSIC
                // summary with code 5 is appended.
                if (TransferWorker.this.consumer.getPendingItems() != null && TransferWorker.this.consumer.getPendingItems().size() != 0) {
                    Iterator pendingIterator = TransferWorker.this.consumer.getPendingItems().iterator();

                    while (pendingIterator.hasNext()) {
                        IntPair intPair = (IntPair) pendingIterator.next();
                        // Starts true and is cleared on the first matching summary, so a new
                        // summary is appended only when no existing summary matched.
                        boolean found = true;
                        Iterator summaryIterator = data.iterator();

                        while (summaryIterator.hasNext()) {
                            summary = (InitDataSummary) summaryIterator.next();
                            if (summary.dataType == DataTypeMask.flagToDataType(intPair.x)) {
                                found = false;
                                summary.refuseCode = intPair.y;
                                break;
                            }
                        }

                        if (found) {
                            summary = new InitDataSummary();
                            summary.dataType = DataTypeMask.flagToDataType(intPair.x);
                            summary.refuseCode = intPair.y;
                            data.add(summary);
                        }
                    }
                }
            }

            if (TransferWorker.this.consumer != null) {
                // Stored before the ETSTATE_INIT_END task is built, so that task and every later
                // notification carry this value as maxRetry.
                TransferWorker.this.destPlatform = TransferWorker.this.consumer.getRetryCount();
                new StringBuilder("onInitEnd : mDestPlatform  ").append(TransferWorker.this.destPlatform);
            }

            // Kept for reportResults, which gives these summaries to the server-side summary
            // report.
            TransferWorker.this.initSummaries = data;
            TransferTask.TaskStage stage = TransferTask.TaskStage.ETSTATE_INIT_END;
            TransferConstants.DataType dataType = TransferConstants.DataType.DATATYPE_NONE;
            int per = ProgressCalculator.computeProgress(stage, null, dataType, 0, 0);
            StageTimer.recordStage(stage, dataType);
            TransferTask task = TransferTask.create(stage, dataType, per, 0, 0, null);
            // ETSTATE_INIT_END is the only stage whose task carries the summary list; it is built
            // here rather than through notifyState so the list can be attached.
            task.setInfoList(data);
            task.setMaxRetry(TransferWorker.this.destPlatform);
            TransferWorker.this.resultSink.onTaskChanged(task);
            com.tencent.transfer.report.TransferSpeedReporter.markInitEnd();
        }

        @Override
        public void onPacketReceived(TransferConstants.DataType dataType) {
            new StringBuilder("onDataBegin() dataType = ").append(dataType);
            // Starts the per-type timer that markEnd in onDataResult stops.
            com.tencent.transfer.report.TransferSpeedReporter.markStart(dataType);
            TransferWorker.this.notifyState(TransferTask.TaskStage.ETSTATE_DATA_BEGIN, dataType);
        }

        @Override
        public void onDataResult(TransferConstants.DataType dataType, SyncCallback.DataResult result, int sended, int recved) {
            new StringBuilder("onDataEnd() dataType = ").append(dataType).append(" result : ").append(result).append("  transferCount : ").append(sended).append(" size : ").append(recved);
            com.tencent.transfer.report.TransferSpeedReporter.markEnd(dataType);
            TransferTask.TaskStage stage = TransferTask.TaskStage.ETSTATE_DATA_END;
            int per = ProgressCalculator.computeProgress(stage, null, dataType, 0, 0);
            StageTimer.recordStage(stage, dataType);
            TransferTask task = TransferTask.create(stage, dataType, per, 0, 0, null);
            // The sended count is carried in the task's retry-count slot; recved is not used past
            // the log string.
            task.setRetryCount(sended);
            task.setMaxRetry(TransferWorker.this.destPlatform);
            TransferWorker.this.resultSink.onTaskChanged(task);
        }

        @Override
        public void onPacketSent(TransferConstants.DataType dataType, int total, int current, int count, int timeStamp, String id) {
            TransferTask.TaskStage stage = TransferTask.TaskStage.ETSTATE_DATA_TRANSFERING;
            // This is the only stage whose progress uses the real total and current counts; the
            // other stages pass zeros.
            TransferTask task = TransferTask.create(stage, dataType, ProgressCalculator.computeProgress(stage, null, dataType, total, current), total, current, id);
            task.setUpdateCount(count);
            task.setLastTime(timeStamp);
            task.setMaxRetry(TransferWorker.this.destPlatform);
            TransferWorker.this.resultSink.onTaskChanged(task);
        }

        @Override
        public void onPacketSentWithRetry(TransferConstants.DataType dataType, int total, int current, int count, int timeStamp, String packgeId, int retryCount) {
            TransferTask.TaskStage stage = TransferTask.TaskStage.ETSTATE_DATA_TRANSFERING;
            // Same as onPacketSent, but the package id and retry count go into the overload of
            // TransferTask.create that takes them.
            TransferTask task = TransferTask.create(stage, dataType, ProgressCalculator.computeProgress(stage, null, dataType, total, current), total, current, packgeId, retryCount);
            task.setUpdateCount(count);
            task.setLastTime(timeStamp);
            task.setMaxRetry(TransferWorker.this.destPlatform);
            TransferWorker.this.resultSink.onTaskChanged(task);
        }

        @Override
        public void onSyncCancel() {
            // Both sides call this when the sync's last data type is done, so it is reported as
            // ETSTATE_SYNCEND; an error is reported as ETSTATE_SYNCEND_CONFIRM.
            TransferWorker.this.notifyState(TransferTask.TaskStage.ETSTATE_SYNCEND, TransferConstants.DataType.DATATYPE_NONE);
        }

        @Override
        public void onSyncError() {
            // An error during the sync is reported as a stage update, not through resultCode; the
            // final result still comes from the command loop.
            TransferWorker.this.notifyState(TransferTask.TaskStage.ETSTATE_SYNCEND_CONFIRM, TransferConstants.DataType.DATATYPE_NONE);
        }
    }

    public TransferWorker() {
        // A fresh worker defaults to the client role, an empty item queue and cancelCode -1. The
        // two listeners are built once here so run can add and remove the same instances.
        this.engineType = TransferEngine.EngineType.ETEngineClient;
        this.taskQueue = new LinkedList<>();
        this.stopRequested = false;
        this.commandQueue = new CommandQueue();
        this.resultCode = 0;
        this.cancelCode = -1;
        this.errorMessage = null;
        this.engineListener = new EndCallback(this);
        this.dataListener = new ErrorCallback(this);
        this.resultSink = null;
    }

    @Override
    public final void start(final TransferEngine.EngineType engineType, final com.tencent.transfer.services.engine.TransferListener engineTransferListener, final com.tencent.transfer.apps.task2.TransferParams transferParams, boolean sendMode) {
        this.engineType = engineType;
        // Tasks added before start are discarded here, so setCallback belongs between start
        // and run.
        this.taskQueue.clear();
        this.config = transferParams;
        this.resultSink = engineTransferListener;
        this.sendMode = sendMode;
        // A new controller is created on every start, so listeners that run added to an earlier
        // controller stay on that one.
        this.engine = ConnectionControllerFactory.create(SdkGlobals.appContext);
    }

    @Override
    public final void cancel() {
        // Calling this raises the stop flag; the command loop consumes the flag on its next pass,
        // sets the session running and clears it again.
        this.stopRequested = true;
    }

    /**
     * Runs the whole session on the calling thread and returns only after the final
     * ETState_ALL_END task has been sent. The finally block builds results, reports, removes
     * listeners and notifies even when the body throws.
     */
    @Override
    public final void run() {
        // data types that were not transferred
        LinkedList<TransferConstants.DataType> undoList = null;
        try {
            this.transferResults = null;
            this.cancelCode = -1;
            this.engine.addApCloseListener(this.engineListener);
            this.engine.addWifiListener(this.dataListener);
            this.stopRequested = false;
            this.commandQueue.clearSteps();
            // Resets shared singletons and counters so that figures from an earlier session do not
            // leak into this one's reports.
            HeifConversionQueue.getInstance().resetFlags();
            TransferStatistics.reset();
            TransferSpeedReporter.init();
            this.notifyState(TransferTask.TaskStage.ETState_ALL_BEGIN, TransferConstants.DataType.DATATYPE_NONE);
            undoList = new LinkedList<>();
            // Only the client waits one second before building its session; an interrupt during
            // the wait is printed and the run continues.
            if (this.engineType == TransferEngine.EngineType.ETEngineClient) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            TransferEngine.EngineType type = this.engineType;
            Queue<TransferDataItem> tasks = this.taskQueue;
            new StringBuilder("work() engineType = ").append(type);
            SessionCallback callback = new SessionCallback();
            TransferSpeedReporter.markTransferStart();
            Procedure procedure;
            SyncSession session;
            // Client: SyncCommandHandler with SyncSendState. Any other role: TransferProcedure
            // with SyncStateHandler. Both get the same parameters, queued items and sendMode.
            if (type != TransferEngine.EngineType.ETEngineClient) {
                procedure = new TransferProcedure(this.config, tasks, this.sendMode);
                session = new SyncStateHandler(callback);
            } else {
                new StringBuilder("as client taskList size = ").append(tasks.size());
                procedure = new SyncCommandHandler(this.config, tasks, this.sendMode);
                session = new SyncSendState(callback);
            }

            this.consumer = procedure;
            // Links the session to the procedure it will drive; this must happen before the loop
            // asks the session for its dispatcher.
            session.setResponse(procedure);
            this.runCommandLoop(procedure, session, this.commandQueue);
            // Data types still in the session's receive queue after the loop are treated as not
            // transferred and become CANCEL records in buildResults.
            if (session.getReceiveQueue() != null) {
                undoList.addAll(session.getReceiveQueue());
            }

            // Refused types from the procedure's pending pairs are added as REFUSED records on top
            // of the task list set by the command loop.
            if (procedure.getPendingItems() != null) {
                if (convertRefused(procedure.getPendingItems()) != null) {
                    this.transferResults.addAll(convertRefused(procedure.getPendingItems()));
                }
            }

            new StringBuilder("consumer.getDestPlatform() : ").append(procedure.getRetryCount());
        } catch (Throwable t) {
            t.printStackTrace();
            CrashReporter.getStackTraceString(t);
            // Any Throwable, including one from the command loop, ends the run as an engine
            // exception; the stack trace becomes the error message, which notifyResult2 then
            // reports.
            this.resultCode = TransferConstants.ResultCode.ENGIN_EXCEPTTION.toIntValue();
            this.errorMessage = CrashReporter.getStackTraceString(t);
        } finally {
            if (undoList != null) {
                for (final TransferConstants.DataType dataType : undoList) {
                    new StringBuilder("undo : ").append(dataType);
                }
            }

            if (this.transferResults != null) {
                for (final com.tencent.transfer.services.engine.TransferListener.TransferRecord transferRecord : this.transferResults) {
                    new StringBuilder("TYPE : ").append(transferRecord.dataType).append("  transfer : ").append(transferRecord.itemCount).append("  repeat : ").append(transferRecord.retryCount).append(" need transfer : ").append(transferRecord.endIndex).append("  add : ").append(transferRecord.successCount).append("  total : ").append(transferRecord.startIndex).append(" total flow : ").append(transferRecord.skipCount);
                }
            }

            // buildResults must run before reportResults and notifyResult2, since it creates the
            // list they read and adds the base-type and undo records.
            this.buildResults(undoList);
            this.reportResults();
            com.tencent.transfer.report.TransferSpeedReporter.markTransferEnd();
            com.tencent.transfer.services.dataprovider.media.dataProcess.HeifConversionQueue.getInstance().finishIfDone();
            this.engine.removeApCloseListener(this.engineListener);
            this.engine.removeWifiListener(this.dataListener);
            this.notifyResult2(TransferTask.TaskStage.ETState_ALL_END, this.resultCode, this.cancelCode, this.getResultState(), this.errorMessage, this.transferResults, this.config.getTitle());
            // Statistics use the role, the destPlatform == 1 test, the mapped EngineResult and the
            // raw result code.
            TransferStatistics.report((this.engineType == TransferEngine.EngineType.ETEngineClient), (this.destPlatform == 1), getResultState(), this.resultCode);
            // Speed per type is reported only by a server whose result maps to SUCC.
            if ((this.engineType == TransferEngine.EngineType.ETEngineServer) && getResultState() == TransferRecord.EngineResult.ETRANSENGINE_SUCC) {
                reportToEngine((this.destPlatform == 1), config.isFinished());
            }
            new StringBuilder("transferData() end :  ").append(this.getResultState());
        }
    }

    /**
     * Builds a type-to-count map from the results: media types take skipCount, database types take
     * startIndex, and any other type is left out. A later record of the same type overwrites an
     * earlier one.
     */
    private void reportToEngine(boolean src, boolean fin) {
        final HashMap<TransferConstants.DataType, Integer> typeCounts = new HashMap<>();
        Iterator iterator = this.transferResults.iterator();

        while (iterator.hasNext()) {
            TransferRecord record = (TransferRecord) iterator.next();
            if (TypeUtil.isMediaResultType(record.dataType)) {
                typeCounts.put(record.dataType, Integer.valueOf(record.skipCount));
            } else if (TypeUtil.isDataBaseResultType(record.dataType)) {
                typeCounts.put(record.dataType, Integer.valueOf(record.startIndex));
            }
        }

        TransferSpeedReporter.reportSpeed(typeCounts, src, fin);
    }

    /**
     * buildResults has already created the list, so the null check does not skip anything when
     * called from run. A client reports a map keyed by UTransferDataType; a server reports the raw
     * list together with the init summaries.
     */
    private void reportResults() {
        if (this.transferResults != null) {
            if (this.engineType == TransferEngine.EngineType.ETEngineClient) {
                final Map<UTransferDataType, TransferRecord> resultMap = new HashMap<>();
                Iterator iterator = this.transferResults.iterator();

                while (iterator.hasNext()) {
                    final TransferRecord transferRecord = (TransferRecord) iterator.next();
                    // Null records and types with no UTransferDataType, such as the list types,
                    // are skipped. If a type appears twice, the later record replaces the earlier
                    // one in the map.
                    if (transferRecord != null && toUTransferType(transferRecord.dataType) != UTransferDataType.TRANSFER_NONE) {
                        resultMap.put(toUTransferType(transferRecord.dataType), transferRecord);
                        new StringBuilder("TYPE : ").append(transferRecord.dataType).append("   result : ").append(transferRecord.task).append("  total : ").append(transferRecord.startIndex).append("  needShiftNum : ").append(transferRecord.endIndex).append("  transferredCount : ").append(transferRecord.itemCount).append("  addCount : ").append(transferRecord.successCount).append("    updateCount : ").append(transferRecord.failCount).append("  repeatCount : ").append(transferRecord.retryCount);
                    }
                }
                TransferAccuracyReporter.reportTransferResult(resultMap, this.getResultState(), this.destPlatform == 1);
                return;
            }

            TransferAccuracyReporter.reportSummaryResult(this.transferResults, this.initSummaries, this.getResultState(), this.destPlatform == 1);
        }

    }

    /**
     * Adds a base-type record for each list-type record, then a CANCEL record for each
     * untransferred type. The loop walks the filtered copy, so adding records to transferResults
     * inside it does not disturb the iteration.
     */
    private void buildResults(final Queue<TransferConstants.DataType> undo) {
        if (this.transferResults == null) {
            this.transferResults = new ArrayList<>();
        }

        for (final TransferRecord tmp : filterListTypes(this.transferResults)) {
            TransferConstants.DataType newType;
            // filterListTypes passes only the five list types, so the default branch is not
            // reached from this loop.
            switch (tmp.dataType) {
                case DATATYPE_PHOTO_LIST:
                    newType = TransferConstants.DataType.DATATYPE_PHOTO;
                    break;
                case DATATYPE_MUSIC_LIST:
                    newType = TransferConstants.DataType.DATATYPE_MUSIC;
                    break;
                case DATATYPE_VIDEO_LIST:
                    newType = TransferConstants.DataType.DATATYPE_VIDEO;
                    break;
                case DATATYPE_SOFTWARE_LIST:
                    newType = TransferConstants.DataType.DATATYPE_SOFTWARE;
                    break;
                case DATATYPE_WECHAT_FILE_LIST:
                    newType = TransferConstants.DataType.DATATYPE_WECHAT_FILE;
                    break;
                default:
                    newType = TransferConstants.DataType.DATATYPE_NONE;
                    break;
            }

            final TransferRecord oldRecord = findResult(newType, this.transferResults);
            // When a base record such as DATATYPE_PHOTO already exists for a DATATYPE_PHOTO_LIST
            // record, only a server copies retryCount and totalBytes over; a client leaves the
            // existing record unchanged.
            if (oldRecord != null) {
                if (this.engineType == TransferEngine.EngineType.ETEngineServer) {
                    oldRecord.retryCount = tmp.retryCount;
                    oldRecord.totalBytes = tmp.totalBytes;
                }
            } else {
                // With no base record, one is created from the list record's counters, and its
                // task is set to the overall result state (SUCC, FAILED or CANCEL).
                final TransferRecord newRecord = new TransferRecord();
                newRecord.dataType = newType;
                newRecord.startIndex = tmp.startIndex;
                newRecord.itemCount = 0;
                newRecord.skipCount = tmp.skipCount;
                newRecord.itemCount = tmp.itemCount;
                newRecord.retryCount = tmp.retryCount;
                newRecord.totalBytes = tmp.totalBytes;
                if (this.getResultState() == TransferRecord.EngineResult.ETRANSENGINE_SUCC) {
                    newRecord.task = TransferRecord.EngineResult.ETRANSENGINE_SUCC;
                } else if (this.getResultState() == TransferRecord.EngineResult.ETRANSENGINE_FAILED) {
                    newRecord.task = TransferRecord.EngineResult.ETRANSENGINE_FAILED;
                } else {
                    newRecord.task = TransferRecord.EngineResult.ETRANSENGINE_CANCEL;
                }

                this.transferResults.add(newRecord);
            }
        }

        if (undo == null) {
            return;
        }

        // Of the untransferred types, only the nine listed below get a record, with task CANCEL
        // and active false; other types are dropped. The record is added even if a record of that
        // type already exists.
        for (final TransferConstants.DataType dataType : undo) {
            switch (dataType) {
                case DATATYPE_CONTACT:
                case DATATYPE_SMS:
                case DATATYPE_CALLLOG:
                case DATATYPE_CALENDAR:
                case DATATYPE_PHOTO:
                case DATATYPE_VIDEO:
                case DATATYPE_MUSIC:
                case DATATYPE_SOFTWARE:
                case DATATYPE_WECHAT_FILE: {
                    final TransferRecord dataRecord = new TransferRecord();
                    dataRecord.task = TransferRecord.EngineResult.ETRANSENGINE_CANCEL;
                    dataRecord.dataType = dataType;
                    dataRecord.active = false;
                    this.transferResults.add(dataRecord);
                    break;
                }
            }
        }
    }

    /**
     * Linear scan that returns the first record with the given type, or null if none matches.
     */
    private static TransferRecord findResult(final TransferConstants.DataType dataType, final List<TransferRecord> list) {
        for (final TransferRecord transferRecord : list) {
            if (transferRecord.dataType == dataType) {
                return transferRecord;
            }
        }

        return null;
    }

    /**
     * Returns a new list holding only the five list-type records, in their original order; the
     * input list is not changed.
     */
    private static List<TransferRecord> filterListTypes(final List<TransferRecord> list) {
        final List<TransferRecord> filtered = new ArrayList<>();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            TransferRecord transferRecord = (TransferRecord) iterator.next();
            boolean flag = false;
            switch (transferRecord.dataType) {
                case DATATYPE_PHOTO_LIST:
                case DATATYPE_MUSIC_LIST:
                case DATATYPE_VIDEO_LIST:
                case DATATYPE_SOFTWARE_LIST:
                case DATATYPE_WECHAT_FILE_LIST:
                    flag = true;
                    break;
                default:
                    break;
            }

            if (flag) {
                filtered.add(transferRecord);
            }
        }

        return filtered;
    }

    /**
     * Pumps the session one dispatcher step per pass. The only way it returns is a step whose
     * command is CMD_TRANSITION_NONE, so it runs until the session produces one.
     */
    private void runCommandLoop(final Procedure procedure, final SyncSession session, final CommandQueue queue) {
        while (true) {
            // A pending cancel is applied by calling setRunning(true) on the session. Clearing the
            // flag afterwards means each cancel call is applied once.
            if (this.stopRequested) {
                session.setRunning(true);
                this.stopRequested = false;
            }

            StateProvider step = session.getDispatcher();
            if (step.getCommand() == Commands.Command.CMD_TRANSITION_NONE) {
                // A pending count equal to neither CANCEL nor SUCC is treated as a failure, and
                // the procedure is cancelled before it is stopped.
                if (session.getPendingCount() != TransferConstants.ResultCode.CANCEL.toIntValue() && session.getPendingCount() != TransferConstants.ResultCode.SUCC.toIntValue()) {
                    procedure.cancel();
                }

                procedure.stop();
                this.resultCode = session.getPendingCount();
                // The procedure's task list becomes the result list here, which run then adds
                // refused records to.
                this.transferResults = procedure.getTasks();
                this.errorMessage = procedure.getSessionId();
                // cancelCode is only replaced on a cancel that has a current command; otherwise it
                // keeps the -1 set at the start of run.
                if (session.getPendingCount() == TransferConstants.ResultCode.CANCEL.toIntValue() && session.getCurrentCommand() != null) {
                    this.cancelCode = session.getCurrentCommand().toIntValue();
                }

                return;
            }

            // Every step goes through the queue and is drained at once, and each drained step's
            // state is checked with isCommandAllowed on the session.
            queue.offerStep(step);

            for (StateProvider queued = queue.pollStep(); queued != null; queued = queue.pollStep()) {
                session.isCommandAllowed(queued.getState());
            }
        }
    }

    /**
     * Sends a stage-only update with progress computed from zero totals and no result state, and
     * records the stage time first. Requires start to have set resultSink.
     */
    private void notifyState(TransferTask.TaskStage taskStage, TransferConstants.DataType dataType) {
        int per = ProgressCalculator.computeProgress(taskStage, null, dataType, 0, 0);
        StageTimer.recordStage(taskStage, dataType);
        TransferTask task = TransferTask.create(taskStage, dataType, per, 0, 0, null);
        task.setMaxRetry(this.destPlatform);
        this.resultSink.onTaskChanged(task);
    }

    /**
     * The stat argument receives cancelCode. Before the final task is sent, a non-blank error
     * message is reported under fixed statistics ids, along with Wi-Fi details and the engine
     * role.
     */
    private void notifyResult2(TransferTask.TaskStage taskStage, int code, int stat, TransferRecord.EngineResult errState, String errMess, List<TransferRecord> data, String device) {
        new StringBuilder("notifyResult() resultCode = ").append(code).append(" exception = ").append(errMess);
        // Progress for the final stage is derived from the result state rather than a data type.
        int per = ProgressCalculator.computeProgress(taskStage, errState, null, 0, 0);
        // Fills each record's duration from the stage timings before the list is sent.
        StageTimer.fillDurations(data);
        if (!StringUtil.isBlank(errMess)) {
            StatReporter.reportString(90465, errMess);

            // The Wi-Fi details are reported only when the session id is 0 or 1, each under its
            // own id. Any exception here is printed and ignored so the final task is still sent.
            try {
                int key = ApConnectManager.getInstance().getSessionId();
                String value = NetworkUtils.getWifiSignalLevel() + "|" + NetworkUtils.getWifiSsid() + "|" + NetworkUtils.getWifiGatewayAddress();
                switch (key) {
                    case 0: {
                        StatReporter.reportString(90959, value);
                        break;
                    }
                    case 1: {
                        StatReporter.reportString(90958, value);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (this.engineType == TransferEngine.EngineType.ETEngineClient) {
                StatReporter.reportString(90705, errMess);
            } else {
                StatReporter.reportString(90706, errMess);
            }
        }

        // The final task carries the result code, cancel code, progress, result state, message,
        // records and the title from the parameters.
        TransferTask task = TransferTask.create(taskStage, TransferConstants.DataType.DATATYPE_NONE, code, stat, per, errState, errMess, data, device);
        task.setMaxRetry(this.destPlatform);
        this.resultSink.onTaskChanged(task);
    }

    @Override
    public final void setCallback(final com.tencent.transfer.apps.task2.TransferDataItem transfer) {
        new StringBuilder("addTransferTask() = ").append(transfer);
        this.taskQueue.add(transfer);
    }

    private TransferRecord.EngineResult getResultState() {
        // A code equal to the CANCEL value maps to CANCEL, one equal to the SUCC value maps to
        // SUCC, and any other code maps to FAILED.
        return this.resultCode == TransferConstants.ResultCode.CANCEL.toIntValue() ? TransferRecord.EngineResult.ETRANSENGINE_CANCEL : (this.resultCode == TransferConstants.ResultCode.SUCC.toIntValue() ? TransferRecord.EngineResult.ETRANSENGINE_SUCC : TransferRecord.EngineResult.ETRANSENGINE_FAILED);
    }

    /**
     * Returns null for a null or empty list. Otherwise each non-null pair becomes a REFUSED record
     * whose type comes from the pair's flag x and whose errorCode is y; null pairs are skipped.
     */
    private static List<TransferRecord> convertRefused(final List<IntPair> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        final LinkedList<TransferRecord> records = new LinkedList<>();
        for (final IntPair intPair : list) {
            if (intPair != null) {
                final TransferRecord record = new TransferRecord();
                record.dataType = DataTypeMask.flagToDataType(intPair.x);
                record.task = TransferRecord.EngineResult.ETRANSENGINE_REFUSED;
                record.errorCode = intPair.y;
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Maps the ten base data types one to one. Null and every other type, including the list
     * types, give TRANSFER_NONE.
     */
    private static UTransferDataType toUTransferType(final TransferConstants.DataType type) {
        UTransferDataType result = UTransferDataType.TRANSFER_NONE;
        if (type == null) {
            return result;
        }
        switch (type) {
            case DATATYPE_CONTACT: {
                result = UTransferDataType.TRANSFER_CONTACT;
                break;
            }
            case DATATYPE_CONTACT_PHOTO: {
                result = UTransferDataType.TRANSFER_CONTACT_PHOTO;
                break;
            }
            case DATATYPE_PHOTO: {
                result = UTransferDataType.TRANSFER_PHOTO;
                break;
            }
            case DATATYPE_MUSIC: {
                result = UTransferDataType.TRANSFER_MUSIC;
                break;
            }
            case DATATYPE_VIDEO: {
                result = UTransferDataType.TRANSFER_VIDEO;
                break;
            }
            case DATATYPE_SOFTWARE: {
                result = UTransferDataType.TRANSFER_SOFTWARE;
                break;
            }
            case DATATYPE_WECHAT_FILE: {
                result = UTransferDataType.TRANSFER_WECHAT_FILE;
                break;
            }
            case DATATYPE_SMS: {
                result = UTransferDataType.TRANSFER_SMS;
                break;
            }
            case DATATYPE_CALLLOG: {
                result = UTransferDataType.TRANSFER_CALLLOG;
                break;
            }
            case DATATYPE_CALENDAR: {
                result = UTransferDataType.TRANSFER_CALENDAR;
                break;
            }
        }
        return result;
    }
}
