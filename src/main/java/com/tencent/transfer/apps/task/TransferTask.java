/*
 * Starts a transfer of media items, reports its status to a listener, and cancels it.
 */
package com.tencent.transfer.apps.task;

import com.tencent.transfer.services.media.record.MediaItem;

import java.util.List;

public interface TransferTask {
    void setListener(TransferTaskListener sharkService);

    void startTransfer(List<MediaItem> list);

    void cancel();
}
