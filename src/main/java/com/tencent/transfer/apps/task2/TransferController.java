package com.tencent.transfer.apps.task2;

import java.util.List;

/**
 *The transfer controller class
 */
public interface TransferController {

	/**
	 * Start transfer task
	 */
	void start();

	/**
	 * Set engine type
	 * 
	 * @param mode : 0 for client, any other value for server
	 */
	void setEngineMode(int mode);

	/**
	 * Set transfer process listener
	 * 
	 * @param listener : refer to {@link TransferStatusListener}
	 */
	void setStatusListener(TransferStatusListener listener);

	/**
	 * Set params
	 * 
	 * @param params : refer to {@link TransferParams}
	 */
	void setParams(TransferParams params);

	/**
	 * If start transfer task immediately or not
	 * 
	 * @param autoStart : flag passed to the engine
	 */
	void setAutoStart(boolean autoStart);

	/**
	 * Set data items
	 * @param dataItems : dataItems list
	 * @return true if set successfully
	 */
	boolean setDataItems(List<TransferDataItem> dataItems);

	/**
	 * Cancel transfer task
	 */
	void cancel();

}
