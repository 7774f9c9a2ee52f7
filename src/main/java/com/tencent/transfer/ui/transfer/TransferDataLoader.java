/*
 * Process-wide loader that fetches transfer data statistics on background threads and delivers
 * them to registered observers through LogicBase messages. loadData starts a DataFetchTask, which
 * fills the shared collector field and returns its map through postData.
 */
package com.tencent.transfer.ui.transfer;

import android.content.Context;

import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.apps.storage.StorageStatsCollector;
import com.tencent.transfer.apps.storage.StorageStatsListener;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.logic.LogicBase;

import java.util.Map;

public class TransferDataLoader extends LogicBase {

	private static volatile TransferDataLoader instance = null;
	
	public final void registerObserver(ILogicObsv observer) {
		bindObserver(observer);
	}
	
	private TransferDataLoader(Context context) {
		this.context = context;
	}
	
	/**
	 * Double-checked locking over the volatile field creates a single instance; the context from
	 * the first call is kept and later contexts are ignored.
	 */
	public static TransferDataLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (TransferDataLoader.class) {
				if (instance == null)
					instance = new TransferDataLoader(context);
			}
		}
		return instance;
	}
	
	StorageStatsCollector appsManager = null;

	private Map<Integer, StorageStats> dataCache = null;
	
	// Hands the loaded data to the observers as message 11
	static void postData(TransferDataLoader loader, Object data) {
		loader.sendMessage(11, data);
	}
	
	public final void clearCache() {
		dataCache = null;
	}
	
	final StorageStatsListener callback = new DataLoaderCallback(this);
	
	public final void loadData(UTransferDataType type) {
		// Each call starts its own minimum-priority thread, so several types can load at once and
		// their results can arrive in any order.
		Thread t = new Thread(new DataFetchTask(this, type));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
}
