/*
 * Runnable for the write executor that records statistic statId with no param values, storing
 * paramStr, which StatReporter passes as the session id, in the locale column.
 */
package com.tencent.transfer.usage;

final class WriteStringTask implements Runnable {

	final UsageManager manager;
	final int statId;
	final String paramStr;

    WriteStringTask(UsageManager manager, int statId, String paramStr) {
        this.manager = manager;
        this.statId = statId;
        this.paramStr = paramStr;
    }

    @Override
    public final void run() {
        UsageRecorder recorder = manager.recorder;
        recorder.record(statId, null, paramStr);
    }
}
