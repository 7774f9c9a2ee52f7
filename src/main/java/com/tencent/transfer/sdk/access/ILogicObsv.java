package com.tencent.transfer.sdk.access;

import android.os.Message;

/**
 * This type is an interface of observation.
 *
 */
public interface ILogicObsv {

	/**
	 * Get the message.
	 */
    public void notifyMessage(Message message);
}
