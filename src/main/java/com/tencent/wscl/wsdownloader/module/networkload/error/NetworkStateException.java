package com.tencent.wscl.wsdownloader.module.networkload.error;

/**
 * The Exception class for network status 
 * 
 */
public final class NetworkStateException extends NetworkLoadException {
	

	/**
	 * Adds nothing to NetworkLoadException. This is the type the listener callbacks receive.
	 */
	public NetworkStateException( int errorCode, String detailMessage) {
		super(errorCode, detailMessage);
	}

}
