/*
 * Connects a SyncDispatcher to a StatusDispatcher. It registers itself as the dispatcher's
 * progress callback and turns each callback into a status message. onComplete sends all-begin,
 * onStatus sends data-begin, onCount sends progress, onStatsUpdate sends data-end, and onError
 * sends all-end. setListener must run before any callback arrives, because it is the only place
 * the StatusDispatcher is created and the callbacks dereference it without checking. onCancel only
 * marks the notifier.
 */
package com.tencent.transfer.apps.task;

import android.content.Context;

import com.tencent.transfer.services.backup.send.SyncDispatcher;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.media.record.MediaStats;
import com.tencent.transfer.services.media.record.SyncListener;
import com.tencent.transfer.services.media.record.SyncProgressCallback;

import java.util.List;

public final class TransferTaskImpl implements TransferTask, SyncProgressCallback {
    private Context context;
    private SyncListener transferEngine;
    private StatusDispatcher statusNotifier;

    public TransferTaskImpl(Context context) {
        this.context = context;
    }

    @Override
    public final void setListener(TransferTaskListener sharkService) {
        // Keeps the existing StatusDispatcher on repeated calls, so its queue and progress state
        // stay in place and only the listener changes.
        if (this.statusNotifier == null) {
            this.statusNotifier = new StatusDispatcher();
        }
        this.statusNotifier.setListener(sharkService);
    }

    @Override
    public final void startTransfer(List<MediaItem> list) {
        // Each call creates a new SyncDispatcher and replaces the one that cancel uses. The
        // callback is registered before the items are passed in, so no early progress is lost.
        this.transferEngine = new SyncDispatcher(this.context);
        this.transferEngine.onProgress(this);
        this.transferEngine.onItemsLoaded(list);
    }

    @Override
    public final void onComplete() {
        this.statusNotifier.sendAllBegin();
    }

    @Override
    public final void onStatus(int dataType) {
        this.statusNotifier.sendDataBegin(dataType);
    }

    @Override
    public final void onStatsUpdate(int dataType, MediaStats mediaStats) {
        this.statusNotifier.sendDataEnd(dataType, mediaStats);
    }

    @Override
    public final void onError(int errorCode) {
        this.statusNotifier.sendAllEnd(errorCode);
    }

    @Override
    public final void onCount(int dataType, int currentIndex, int totalIndex) {
        this.statusNotifier.sendDataTransferring(dataType, currentIndex, totalIndex);
    }

    @Override
    public final void cancel() {
        // Does nothing before startTransfer has run. Otherwise it calls onStart on the current
        // SyncDispatcher.
        if (this.transferEngine == null) {
            return;
        }
        this.transferEngine.onStart();
    }

    @Override
    public final void onCancel() {
        this.statusNotifier.markFinished();
    }
}
