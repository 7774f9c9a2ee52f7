/*
 * Runnable for the callback executor that reads all stored usage rows and passes the list,
 * possibly null or empty, to the listener; a null listener skips the query.
 */
package com.tencent.transfer.usage;

final class FetchRecordsTask implements Runnable {

    final UsageManager manager;
    final UsageManager.UsageListener listener;

    FetchRecordsTask(UsageManager manager, UsageManager.UsageListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onRecordsLoaded(manager.recorder.database.queryRecords());
        }
    }
}
