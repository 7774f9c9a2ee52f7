package com.tencent.transfer.usage;

final class FetchRecordsTask implements Runnable {

    final UsageManager manager;
    final UsageManager.UsageListener value;

    FetchRecordsTask(UsageManager manager, UsageManager.UsageListener value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    public final void run() {
        UsageManager.UsageListener value2 = value;
        if (value2 != null) {
            // Runs on the callback thread. The listener gets null when the query fails, and an
            // upload blocks this thread until its response.
            value2.onRecordsLoaded(manager.recorder.database.queryRecords());
        }
    }
}
