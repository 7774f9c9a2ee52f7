/*
 * Holds a timer and a timeout: stopTimer cancels and purges a set timer and then drops it, and
 * resetTimeout puts the timeout back to 30.
 */
package com.tencent.wscl.wsframework.services.sys.packets;

import java.util.Timer;

/**
 * 心跳计时器
 */
public final class HeartbeatTimer
{
	/**
	 * 定时器
	 */
	private Timer timer;
	/**
	 * 超时
	 */
	private long timeout;
	

	/**
	 * 停止定时器
	 */
	public final void stopTimer()
	{
		Timer tmp = this.timer;
		if (tmp != null) {
			tmp.cancel();
			this.timer.purge();
			this.timer = null;
		}
	}
	
	/**
	 * 重置超时
	 */
	public final void resetTimeout()
	{
		this.timeout = 30;
	}
}
