/*
 * Measures how long the data phase of each data type takes and copies those times into result
 * records. Calls must come in order: ALL_BEGIN clears old times, DATA_BEGIN and DATA_END bracket
 * each type, then fillDurations reads the map. Every recordStage call returns 0.
 */
package com.tencent.transfer.services.engine;

import com.tencent.transfer.services.engine.TransferListener.TransferRecord;
import com.tencent.transfer.services.engine.TransferListener.TransferTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阶段耗时计算，目的是计算数据传送的阶段的总耗时。
 *
 */
public final class StageTimer {
    /**
     * One start stamp is shared by all types, so data phases must not overlap or the later
     * DATA_BEGIN replaces the earlier start.
     */
    private static long dataBeginTime;
    private static Map<TransferConstants.DataType, Long> stageDurations = new HashMap<TransferConstants.DataType, Long>();

    public static int recordStage(final TransferTask.TaskStage stage, final TransferConstants.DataType dataType) {
        switch (stage) {
            case ETSTATE_DATA_BEGIN: {
                StageTimer.dataBeginTime = System.currentTimeMillis();
                return 0;
            }
            case ETSTATE_DATA_END: {
                final long elapsed;
                // Only positive spans are kept; a repeated type overwrites its earlier time.
                if ((elapsed = System.currentTimeMillis() - StageTimer.dataBeginTime) > 0) {
                    StageTimer.stageDurations.put(dataType, elapsed);
                }
                return 0;
            }
            case ETState_ALL_BEGIN: {
                StageTimer.stageDurations.clear();
                return 0;
            }
            default: {
                return 0;
            }
        }
    }

    public static void fillDurations(final List<TransferRecord> records) {
        if (records == null) {
            return;
        }
        for (final TransferRecord record : records) {
            // Lookup is keyed by the record's dataType; types without a stored span get 0.
            final Long duration = StageTimer.stageDurations.get(record.dataType);
            if (duration == null) {
                record.durationMs = 0L;
            } else {
                record.durationMs = duration;
            }
        }
    }
}
