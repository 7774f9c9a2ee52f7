package com.tencent.wscl.wsframework.services.sys.packets;

import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;

/**
 * 数据任务
 */
public final class DataTask extends Job
{
	/**
	 * 数据
	 */
	private byte[] data = null;

	/**
	 * 构造函数
	 * 
	 * @param data
	 *            数据
	 */
	public DataTask(byte[] data) {

		// The array is stored without copying. Changes made before sending reach the wire.
		this.data = data;
	}

	/**
	 * 获取数据
	 * 
	 * @return 数据
	 */
	public final byte[] getData() {

		return data;
	}

	/**
	 * Only carries bytes for sendLoop, so these Job hooks do nothing.
	 */
	@Override
	public final JobHandle onEvent(Job task) {

		return null;
	}

	@Override
	public final void cancel()
	{

	}

	@Override
	public final void start()
	{

	}
}
