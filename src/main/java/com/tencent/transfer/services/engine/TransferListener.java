/*
 * Defines the callback an engine uses to report progress, handing over a TransferTask snapshot
 * that carries the stage, data type, counts and, for result snapshots, an engine result and a list
 * of TransferRecord entries. Tasks are filled by the static create overloads and read through
 * getters; a few fields are set afterwards through setters. StageTimer.fillDurations writes
 * durationMs into TransferRecord lists.
 */
package com.tencent.transfer.services.engine;

import com.tencent.transfer.sdk.access.InitDataSummary;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord.EngineResult;

import java.util.List;

public interface TransferListener {
    /**
     * 由具体实现类通知引擎事件变化
     */
    void onTaskChanged(TransferTask task);

    final class TransferTask {
        private TaskStage stage; // 当前阶段状态
        private DataType dataType; // 传输数据类型
        /**
         * Holds a 0-100 percent, the range ProgressCalculator produces.
         */
        private int progress; // 整体进度，0-100的百分比
        private int sent; // 当前已传送的数量
        /**
         * 当前需要传送的总量
         */
        private int total;
        private int extra;
        private int fileCount;
        private EngineResult engineResult; // IO返回的结果
        private int errorCode;
        private String message;
        private String maxRetry;
        private String targetPath;
        
        /**
         * Starts at 2; getMaxRetry returns it and setMaxRetry replaces it.
         */
        private int lastTime = 2;
        
        private int retryCount;
        
        private int taskName;
        private int updateCount;
        private List<TransferRecord> items = null;
        private List<InitDataSummary> infoList;

        /**
         * Declared in run order; ProgressCalculator maps INIT to 1, INIT_END 2, DATA_BEGIN 7,
         * DATA_END 97, SYNCEND 98, SYNCEND_CONFIRM 99 and ALL_END 100, while ALL_BEGIN gets 0 from
         * its default branch, and StageTimer acts on ALL_BEGIN, DATA_BEGIN and DATA_END.
         */
        public enum TaskStage {
            ETState_ALL_BEGIN, // 全流程开始阶段
            ETSTATE_INIT, // 初始化阶段
            ETSTATE_INIT_END, // 初始化阶段结束
            ETSTATE_DATA_BEGIN, // 数据传送开始阶段
            ETSTATE_DATA_TRANSFERING, // 数据传送中阶段
            ETSTATE_DATA_END, // 数据传送结束阶段
            ETSTATE_SYNCEND, ETSTATE_SYNCEND_CONFIRM, // 最终收尾阶段
            ETState_ALL_END, // 全流程结束阶段
        }

        /**
         * Builds a progress snapshot: count goes to total and sent to sent, while result, error
         * code, message and records stay unset.
         */
        static TransferTask create(TaskStage _stage, DataType _dataType, int _progress, int _count, int _sent, String targetPath) {
            TransferTask task = new TransferTask();
            task.stage = _stage;
            task.dataType = _dataType;
            task.progress = _progress;
            task.total = _count;
            task.sent = _sent;
            task.targetPath = targetPath;
            return task;
        }
        
        /**
         * Same as the six-argument form, but updateCount is stored in extra and read back by
         * getExtra; getUpdateCount reads a separate field this method leaves at 0.
         */
        static TransferTask create(TaskStage _stage, DataType _dataType, int _progress, int _count, int _sent, String targetPath, int updateCount) {
        	TransferTask task = new TransferTask();
        	task.stage = _stage;
        	task.dataType = _dataType;
        	task.progress = _progress;
        	task.total = _count;
        	task.sent = _sent;
        	task.targetPath = targetPath;
        	task.extra = updateCount;
        	return task;
        }

        /**
         * Builds a result snapshot with total and sent forced to 0; items is kept by reference, so
         * later changes to the list show through the task.
         */
        static TransferTask create(TaskStage _stage, DataType _dataType, int _fileCount, int errorCode, int _progress, EngineResult _result, String msg, List<TransferRecord> items, String maxRetry) {
            TransferTask task = new TransferTask();
            task.stage = _stage;
            task.dataType = _dataType;
            task.fileCount = _fileCount;
            task.progress = _progress;
            task.total = 0;
            task.sent = 0;
            task.engineResult = _result;
            task.items = items;
            task.message = msg;
            task.errorCode = errorCode;
            task.maxRetry = maxRetry;
            return task;
        }

        public final TaskStage getStage() {
            return this.stage;
        }

        public final DataType getDataType() {
            return this.dataType;
        }

        public final int getProgress() {
            return this.progress;
        }

        public final int getTotal() {
            return this.total;
        }

        public final int getSent() {
            return this.sent;
        }
        
        public final int getExtra() {
        	return this.extra;
        }

        /**
         * Returns the list passed to create itself, not a copy, and null for tasks built by the
         * progress overloads.
         */
        public final List<TransferRecord> getItems() {
            return this.items;
        }

        public final int getFileCount() {
            return this.fileCount;
        }

        public final EngineResult getEngineResult() {
            return this.engineResult;
        }

        public final String getTaskName() {
            return this.targetPath;
        }

        public final String getTargetPath() {
            return this.message;
        }

        public final int getErrorCode() {
            return this.errorCode;
        }

        public final String getMessage() {
            return this.maxRetry;
        }

        public final void setMaxRetry (int maxRetry) {
            this.lastTime = maxRetry;
        }

        public final List<InitDataSummary> getInfoList () {
            return this.infoList;
        }

        public final void setInfoList (List<InitDataSummary> mInfoList) {
            this.infoList = mInfoList;
        }

        public final int getMaxRetry () {
            return this.lastTime;
        }

        public final int getUpdateCount () {
            return this.updateCount;
        }

        public final void setUpdateCount (int count) {
            this.updateCount = count;
        }

        public final int getLastTime () {
            return this.taskName;
        }

        public final void setLastTime (int time) {
            this.taskName = time;
        }

        public final int getRetryCount() {
            return this.retryCount;
        }

        public final void setRetryCount(int count) {
            this.retryCount = count;
        }
    }

    /**
     * 传送结果记录
     */
    final class TransferRecord {
        /**
         * Outcome of a data type's transfer; ProgressCalculator treats CANCEL specially at ALL_END
         * by keeping the last percent.
         */
        public enum EngineResult {
            // 成功
            ETRANSENGINE_SUCC,
            // 失败
            ETRANSENGINE_FAILED,
            // 取消
            ETRANSENGINE_CANCEL,
            // 远端拒绝
            ETRANSENGINE_REFUSED
        }
        public EngineResult task;
        public DataType dataType;
        public int totalBytes;
        public int startIndex;
        public int endIndex;
        public int failCount;
        public int successCount;
        public int retryCount;
        public int skipCount;
        public int errorCode;
        /**
         * Milliseconds of this type's data phase, written by StageTimer.fillDurations and 0 when
         * no span was timed.
         */
        public long durationMs;
        public int itemCount;
        public boolean active = true;
        public List<MediaItem> summaries;
    }
}
