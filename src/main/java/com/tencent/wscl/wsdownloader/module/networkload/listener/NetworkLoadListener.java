package com.tencent.wscl.wsdownloader.module.networkload.listener;

import com.tencent.wscl.wsdownloader.module.networkload.error.NetworkStateException;

/**
 * Callbacks for one network task. The downloaded count is an int while total is a long, so
 * progress past the int range cannot be reported.
 */
public interface NetworkLoadListener {
	/**
	 * Informs the listener of the status of the network task 
	 * @param status network task status
	 */
	void onStatusChanged(int status);
	/**
	 * Callback invoked when the network task downloaded data chunk.
	 * 
	 * @param downloaded bytes downloaded
	 * @param total bytes of original file.
	 */
	void onDataReceived(final int downloaded, final long total);	

	/**
	 * Callback invoked when the download reports an error 
	 * @param e NetworkStateException occurred.
	 */
	void onError(NetworkStateException e);	
	
	/**
	 * Callback invoked when the download reports a fatal error 
	 * @param e NetworkStateException occurred.
	 */
	void onFatalError(NetworkStateException e);
}
