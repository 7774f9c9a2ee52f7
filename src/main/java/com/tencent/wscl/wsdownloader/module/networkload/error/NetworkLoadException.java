/*
 * Carries an integer error code and a detail message for network loading failures; the constructor
 * appends the current network type to any message that is not null.
 */
package com.tencent.wscl.wsdownloader.module.networkload.error;

import com.tencent.wscl.wsdownloader.module.networkload.net.NetworkUtils;

/**
 * The base Exception class for http network load
 */
public class NetworkLoadException extends Exception {
			
	private String detailMessage;
	
	private int errorCode;

	public NetworkLoadException(int errorCode, String detailMessage) {
		super();
		this.errorCode = errorCode;
		this.detailMessage = detailMessage;
		// A null message stays null; the superclass message is never set, so getMessage() returns
		// null and callers read getDetailMessage() instead.
		if (this.detailMessage != null) {
			this.detailMessage += " networktype:"+NetworkUtils.getNetworkType();
		}
	}

	
	public final int getErrorCode(){
		return errorCode;
	}
	
	public final String getDetailMessage(){
		return detailMessage;
	}

	
}
