package com.tencent.transfer.usage;

final class DeleteRecordsTask implements Runnable {

	final UsageManager manager;

	final int statId;
	DeleteRecordsTask(UsageManager manager, int statId) {
		this.manager = manager;
		this.statId = statId;
	}

	@Override
	public final void run() {
		try {
			UsageRecorder recorder = manager.recorder;
			int i = statId;
			// Errors are printed and dropped. The rows stay and are sent again on the next upload.
			recorder.database.deleteRecords(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
