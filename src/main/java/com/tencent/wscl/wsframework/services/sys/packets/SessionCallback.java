package com.tencent.wscl.wsframework.services.sys.packets;

import com.tencent.wscl.wsframework.services.sys.ServiceMessage;

/**
 * Socket会话回调
 */
public interface SessionCallback
{
	/**
	 * 管理事件
	 */
	void onEvent(ServiceMessage event);

	/**
	 * 数据接收
	 *
	 * @param length
	 *            长度
	 * @param data
	 *            数据
	 */
	void onPacketReceived(int length, byte[] data);

    /**
     * SocketSession calls this after each frame is sent.
     */
    void onClosed();

	/**
	 * Called after the TCP connect, before the streams are opened.
	 */
	void onConnected();

}
