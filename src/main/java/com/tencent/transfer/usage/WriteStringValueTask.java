/*
 * Runnable for the write executor that records statistic statId with paramStr as its param values
 * and value, which StatReporter passes as the session id, in the locale column.
 */
package com.tencent.transfer.usage;

final class WriteStringValueTask implements Runnable {

	final UsageManager manager;
	final int statId;
	final String paramStr;
	final String value;

	WriteStringValueTask(UsageManager manager, int statId, String paramStr, String value) {
		this.manager = manager;
		this.statId = statId;
		this.paramStr = paramStr;
		this.value = value;
	}

	@Override
	public final void run() {
		UsageRecorder recorder = manager.recorder;
		recorder.record(statId, paramStr, value);
	}
}
