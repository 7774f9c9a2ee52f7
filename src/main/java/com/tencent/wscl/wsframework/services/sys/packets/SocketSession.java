/*
 * Turns a SocketConnection's events into SessionCallback calls: each frame sent or received resets
 * the heartbeat, received bodies are passed on, and the end of either the send loop or the receive
 * loop tears the session down. The closed flag tells a requested close from a lost connection, and
 * only a lost one reports event 4100 with the connection's error text.
 */
package com.tencent.wscl.wsframework.services.sys.packets;

import com.tencent.wscl.wsframework.services.sys.ServiceMessage;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * Socket会话
 */
public final class SocketSession implements SocketEventListener
{
	/**
	 * 心跳
	 */
	private HeartbeatTimer heartbeat = null;
	/**
	 * 连接
	 */
	private SocketConnection connection = null;
	/**
	 * 回调
	 */
	private SessionCallback callback = null;

	/**
	 * 是否主动关闭
	 */
	private boolean closed = false;
	
    public SocketSession(SessionCallback cb, BlockingQueue<JobHandle> q)
    {
    	callback = cb;
    	connection = new SocketConnection(this, q);
    }
    
    /**
	 * 连接
	 * 
	 * @param name
	 *            主机名
	 * @param port
	 *            端口
	 * @param timeout
	 *            超时(秒)
	 * @return 是否连接成功
	 */
    public final boolean connect(String name, int port, int timeout) throws IOException
    {
    	// Cleared so that a reused session reports later drops again.
    	closed = false;
    	return connection.connect(name, port, timeout);
    }

	/**
	 * 开始
	 */
	public final void start() {

		// The receive thread starts first because sendLoop blocks this thread until sending ends.
		connection.startRecvThread();
		connection.sendLoop();
	}

	/**
	 * 关闭
	 */
	public final void close() {

		closed = true;
		this.disconnect();
	}
	
	/**
	 * 数据已发送
	 */
	@Override
	public final void onDataSent()
	{
		resetHeartbeat();
	}

	/**
	 * 数据发送完成
	 */
	@Override
	public final void onSendCompleted()
	{
		resetHeartbeat();
		if (callback != null)
		{
			callback.onClosed();
		}
	}

	/**
	 * 数据已接收
	 */
	@Override
	public final void onPacketReceived(int length, byte[] data)
	{
		resetHeartbeat();
		if (callback != null)
		{
			callback.onPacketReceived(length, data);
		}
	}
	
	/**
	 * 数据接收结束
	 */
	@Override
	public final void onRecvEnded() {
		this.disconnect();
	}

	/**
	 * 数据发送结束
	 */
	@Override
	public final void onSendLoopEnd() {

		this.disconnect();
	}
    
	@Override
	public final void onConnected()
	{
		callback.onConnected();
	}

	/**
	 * 清除会话
	 */
	private void disconnect()
	{
		if (this.callback != null)
		{
			// Both loops can end together and call this from different threads; the lock and the
			// second null check let only the first caller report, because it nulls callback.
			synchronized (this)
			{
				String error = null;
				if (this.connection != null)
				{
					error = this.connection.getErrorMessage();
					this.connection.disconnect();
				}
				if (this.callback != null)
				{
					// 非主动关闭时通知回调
					if (!this.closed)
					{
						this.callback.onEvent(ServiceMessage.obtain(
								4100,
								768, 0,
								error));
					}
					this.callback = null;
				}
			}
		}
		// This sits outside the callback check, so the heartbeat stops on every call, including
		// repeated ones.
		this.stopHeartbeat();
	}

	/**
	 * 重置心跳
	 */
	private void resetHeartbeat()
	{
		HeartbeatTimer tmp = this.heartbeat;
		if (tmp != null) {
			tmp.resetTimeout();
		}
	}

	/**
	 * 停止心跳
	 */
	private void stopHeartbeat()
	{
		HeartbeatTimer tmp = this.heartbeat;
		if (tmp != null) {
			tmp.stopTimer();
		}
	}
}
