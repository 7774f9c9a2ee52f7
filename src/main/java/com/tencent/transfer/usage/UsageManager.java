/*
 * Process-wide singleton that routes usage work onto two single-thread executors: inserts and
 * deletes run in order on one, record fetches on the other. RecordsCallback uploads inside the
 * fetch, blocking that thread until the response arrives, so later fetches wait their turn and the
 * delete it triggers queues behind pending writes.
 */
package com.tencent.transfer.usage;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class UsageManager {

	private static volatile UsageManager instance;
	UsageRecorder recorder = new UsageRecorder();
	private Executor writeExecutor = Executors.newSingleThreadExecutor();
	private Executor callbackExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Double-checked locking; the volatile field makes the built instance visible to other
	 * threads.
	 */
	public static UsageManager getInstance() {
		if (instance == null) {
			synchronized (UsageManager.class) {
				if (instance == null) {
					instance = new UsageManager();
				}
			}
		}
		return instance;
	}

	private UsageManager() {

	}

	public final void writeString(int featureId, String paramStr) {
		writeExecutor.execute(new WriteStringTask(this, featureId, paramStr));
	}

	public final void writeStringWithValue(int featureId, String paramStr, String value) {
		this.writeExecutor.execute(new WriteStringValueTask(this, featureId, paramStr, value));
	}



	public final void fetchRecords(UsageListener callback) {
		callbackExecutor.execute(new FetchRecordsTask(this, callback));
	}

	public final void deleteRecords(final int recordId) {
		writeExecutor.execute(new DeleteRecordsTask(this, recordId));
	}

	public static abstract interface UsageListener {
		public abstract void onRecordsLoaded(List<UsageRecord> records);
	}

}
