/*
 * Turns task requests into jobs and routes them through one TaskDispatcher built over a
 * PriorityRouter. createTask picks the job type, processTask hands data to the dispatcher's task
 * manager, and removeTask cancels through the same dispatcher.
 */
package com.tencent.wscl.wsframework.services.sys.client;

import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Listener;
import com.tencent.wscl.wsframework.services.sys.dispatch2.PriorityRouter;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Tag;
import com.tencent.wscl.wsframework.services.sys.packets.DataTask;
import com.tencent.wscl.wsframework.services.sys.packets.EmptyTask;
import com.tencent.wscl.wsframework.services.sys.packets.TcpChannel;

/**
 * 默认任务处理.<br>
 * 类型1:空任务
 * 类型2:tcp连接
 */
public final class DefaultTaskRouter implements TaskRouter, Tag {
		
	/**
	 * 调度器
	 */
	private final TaskDispatcher scheduler;

	/**
	 * the default constructor
	 * 
	 */
	public DefaultTaskRouter() {
		this.scheduler = new TaskDispatcher(new PriorityRouter());				
	}

	@Override
	public final JobHandle createTask(Listener listener, TaskRequest request) {
		Job job = null;
		int type = request.getType();
		// Type 2 builds a TcpChannel bound to the listener and request, and type 1 builds an
		// EmptyTask; any other type leaves job null, so createTask returns null.
		if (2 == type) {
			job = new TcpChannel(listener, request);
		}else if(1 == type){
			job = new EmptyTask();
		}

		if (null == job) {
			return null;
		}
		
		// The request's timeout becomes the job priority, which picks the route in
		// TaskDispatcher.dispatch. A request from TaskRequest.create has timeout 10, so its job
		// gets priority 10 and goes to the task manager.
		job.setPriority(request.getTimeout());
		
		return this.scheduler.dispatch(job);
	}
		
	@Override
	public final JobHandle processTask(JobHandle channel, DataTask data) {
		TaskDispatcher dispatcher = this.scheduler;
		if (dispatcher == null || channel == null){
			return null;
		}
		
		// The channel is only checked for null; the data goes to whichever worker the task manager
		// currently holds.
		return dispatcher.runOnManager(data);
	}

	@Override
	public final boolean removeTask(JobHandle channel) {
		return this.scheduler.cancel(channel);
	}
}
