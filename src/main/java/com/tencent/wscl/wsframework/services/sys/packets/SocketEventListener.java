package com.tencent.wscl.wsframework.services.sys.packets;

/**
 * SocketConnection监听
 */
public interface SocketEventListener
{
	/**
	 * 数据已发送
	 */
	void onDataSent();

	/**
	 * 数据已发送完成
	 */
	void onSendCompleted();

	/**
	 * 数据已接收
	 * 
	 * @param length
	 *            长度
	 * @param data
	 *            数据
	 */
	void onPacketReceived(int length, byte[] data);
	
	/**
	 * 数据接收结束
	 */
	void onRecvEnded();

    /**
     * Called once whenever sendLoop returns, whatever the reason.
     */
    void onSendLoopEnd();

	/**
	 * Fires before the streams exist.
	 */
	void onConnected();
}
