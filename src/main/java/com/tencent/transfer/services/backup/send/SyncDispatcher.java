/*
 * Starts and tracks the import of items described by MediaItem entries. onItemsLoaded sets the
 * photo-map item aside, queues the rest and starts one SyncWorker per queued item, all polling the
 * same queue. Worker events come back through ImportCallback, which forwards them to the
 * SyncProgressCallback under a shared lock and records any failure code in state. When the last
 * worker finishes, handleAllEnd reports a summary count, removes the local data files if nothing
 * failed, and passes the final state to onError.
 */
package com.tencent.transfer.services.backup.send;

import android.content.Context;

import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.media.record.MediaStats;
import com.tencent.transfer.services.media.record.SyncListener;
import com.tencent.transfer.services.media.record.SyncProgressCallback;
import com.tencent.transfer.usage.StatReporter;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class SyncDispatcher implements SyncListener {
    private static final Object LOCK = new Object();
    /**
     * Set through onProgress, which must run before onItemsLoaded because that method uses it at
     * once.
     */
    private SyncProgressCallback callback;
    private MediaItem currentTask;
    private String currentPath;
    private ImportListener listenerAdapter;
    private Queue<MediaItem> taskQueue = new LinkedBlockingQueue<>();
    private List<SyncWorker> workers = new LinkedList<>();
    private boolean allEnded;
    /**
     * Set to 1 when loading starts and replaced by any non-1 status from a worker, so 1 at the end
     * means every type succeeded.
     */
    private int state;
    private Context context;

    public SyncDispatcher(Context context) {
        this.context = context;
    }

    @Override
    public final void onProgress(SyncProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemsLoaded(List<MediaItem> items) {
        callback.onComplete();
        state = 1;
        if (items != null) {
            for (MediaItem dataItem : items) {
                if (dataItem != null) {
                    // Ends as the directory of the last non-null item; handleAllEnd later clears
                    // this directory.
                    currentPath = dataItem.displayName;
                    if (dataItem.index == 1) {
                        currentTask = dataItem;
                        callback.onCancel();
                    } else {
                        taskQueue.add(dataItem);
                    }
                }
            }
        }
        // Nothing to import apart from a possible photo map: report 0 and start no workers.
        if (taskQueue.peek() == null) {
            callback.onError(0);
            return;
        }
        if (listenerAdapter == null) {
            listenerAdapter = new ImportCallback();
        }
        int s = taskQueue.size();
        List<SyncWorker> created = new LinkedList<>();
        // Because the workers share the queue, one worker may take several items and another none.
        for (int i = 0; i < s; i++) {
            SyncWorker worker = new SyncWorker(context, taskQueue, currentTask, listenerAdapter);
            created.add(worker);
        }
        allEnded = false;
        // All workers are listed before any starts, so handleAllEnd sees every worker even if the
        // first one finishes immediately.
        workers.addAll(created);
        for (SyncWorker worker : created) {
            worker.start();
        }
    }

    @Override
    public final void onStart() {
        // Only sets each worker's cancel flag; workers stop at their next check and still call
        // onFinished.
        for (SyncWorker worker : workers) {
            if (worker != null) {
                worker.cancel();
            }
        }
    }

    public final void setState(int result) {
        state = result;
    }

    private synchronized void handleAllEnd() {
        for (SyncWorker worker : workers) {
            // Every worker calls this on exit; only a call that finds all of them finished goes
            // on.
            if (!worker.isFinished()) {
                return;
            }
        }
        // Two workers can finish together and both pass the check above; this flag lets only the
        // first continue.
        if (allEnded) {
            return;
        }
        allEnded = true;
        int successCount = 0;
        for (SyncWorker worker : workers) {
            if (worker.isSuccessful()) {
                successCount++;
            }
        }
        // Summary counter for whether none, all or some of the workers had a successful item.
        if (successCount == 0) {
            StatReporter.reportCount(90835);
        } else if (successCount == workers.size()) {
            StatReporter.reportCount(90834);
        } else {
            StatReporter.reportCount(90836);
        }
        try {
            // Local files are removed only when no worker reported a failure status.
            if (state == 1) {
                File fileEntity = new File(currentPath);
                if (fileEntity.isDirectory()) {
                    String[] file = fileEntity.list();
                    for (int i = 0; i < file.length; i++) {
                        File subFile = new File(currentPath + file[i]);
                        if (!subFile.isDirectory()) {
                            subFile.delete();
                        }
                    }
                    fileEntity.delete();
                }
            }
        } catch (Throwable e) {
            new StringBuilder("handleAllEnd() e = ").append(e.toString());
        } finally {
            callback.onError(state);
        }
    }

    private final class ImportCallback implements ImportListener {
        private ImportCallback() {
        }

        @Override
        public final void onTypeStart(int dataType) {
            synchronized (LOCK) {
                callback.onStatus(dataType);
            }
        }

        @Override
        public final void onProgress(int dataType, int current, int total) {
            synchronized (LOCK) {
                StringBuilder sb = new StringBuilder("ImportListener() onRestoreProgressChange dataType = ");
                sb.append(dataType);
                sb.append(" current = ");
                sb.append(current);
                sb.append(" total = ");
                sb.append(total);
                callback.onCount(dataType, current, total);
            }
        }

        @Override
        public final void onTypeResult(int dataType, MediaStats stats) {
            synchronized (LOCK) {
                // Status 1 is success; any other code SyncWorker sets (2 cancelled, 10 read
                // failure, 20 empty after import) becomes the dispatcher state.
                if (stats.photos != 1) {
                    setState(stats.photos);
                }
                callback.onStatsUpdate(dataType, stats);
            }
        }

        @Override
        public final void onFinished() {
            handleAllEnd();
        }
    }
}
