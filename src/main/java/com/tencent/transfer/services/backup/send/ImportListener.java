/*
 * Callbacks a SyncWorker raises per data type: start, batch progress and final stats, and once
 * more when its thread ends.
 */
package com.tencent.transfer.services.backup.send;

import com.tencent.transfer.services.media.record.MediaStats;

public interface ImportListener {
    void onTypeStart(int dataType);

    void onTypeResult(int dataType, MediaStats stats);

    void onProgress(int dataType, int current, int total);

    void onFinished();
}
