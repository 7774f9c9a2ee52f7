package com.tencent.transfer.apps.task2;

import com.tencent.transfer.sdk.access.TransferStatusMsg;

/**
 * Transfer status listener.
 */
public interface TransferStatusListener {
	/**
	 * Callback method which is called by {@link TransferController}
	 * @param msg : a new TransferStatusMsg instance
	 */
	void onStatus(TransferStatusMsg msg);
}
