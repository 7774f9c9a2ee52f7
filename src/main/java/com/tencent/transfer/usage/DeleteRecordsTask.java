/*
 * Runnable for the manager's write executor that deletes every stored usage row with an id up to
 * recordId, printing any failure.
 */
package com.tencent.transfer.usage;

final class DeleteRecordsTask implements Runnable {

	final UsageManager manager;

	final int recordId;
	DeleteRecordsTask(UsageManager manager, int recordId) {
		this.manager = manager;
		this.recordId = recordId;
	}

	@Override
	public final void run() {
		try {
			UsageRecorder recorder = manager.recorder;
			recorder.database.deleteRecords(recordId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
