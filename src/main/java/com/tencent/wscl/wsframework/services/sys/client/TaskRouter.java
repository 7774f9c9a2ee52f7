package com.tencent.wscl.wsframework.services.sys.client;

import com.tencent.wscl.wsframework.services.sys.packets.DataTask;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Listener;

/**
 * 调度管理接口.
 */

public interface TaskRouter {
	/**
	 * 任务建立,生成连接
	 * 
	 * @param listener
	 *            监听对象
	 * @param request
	 *            请求信息
	 * @return JobHandle 参数不合法时返回null否则返回有效值
	 */
	JobHandle createTask(Listener listener, TaskRequest request);
	
	/**
	 * 任务处理
	 * 
	 * @param channel
	 *            持有Job对象
	 * @param data
	 *            任务
	 * @return null(错误), JobHandle(成功处理)
	 */
	JobHandle processTask(JobHandle channel, DataTask data);

	/**
	 * 任务移除，关闭连接
	 * @param channel
	 * @return true(移除成功) false移除失败
	 * 
	 */

	boolean removeTask(JobHandle channel);
}
