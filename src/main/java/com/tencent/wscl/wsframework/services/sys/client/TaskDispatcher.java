/*
 * Splits jobs between two dispatchers. Jobs with priority 10 go to a TaskManager that runs each
 * one on its own worker thread, and all other jobs go to a QueueDispatcher built from the router
 * and this object. Cancelling tries the manager first and then falls back to the queue.
 */
package com.tencent.wscl.wsframework.services.sys.client;

import com.tencent.wscl.wsframework.services.sys.dispatch2.Dispatcher;
import com.tencent.wscl.wsframework.services.sys.dispatch2.ExtendedDispatcher;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;
import com.tencent.wscl.wsframework.services.sys.dispatch2.QueueDispatcher;
import com.tencent.wscl.wsframework.services.sys.dispatch2.QueueRouter;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Tag;

/**
 * 调度器
 */
public final class TaskDispatcher implements Tag {
	/**
	 * 队列调度器
	 */
	private Dispatcher monitor;
	/**
	 * 任务管理器
	 */
	private ExtendedDispatcher manager;
  
	/**
	 * the default constructor
	 * 
	 * @param router
	 */
	public TaskDispatcher(QueueRouter router) {

		this.monitor = new QueueDispatcher(this, router);
		this.manager = new TaskManager();
	}

	/**
	 * 任务分发, 优先级为10的任务交给任务管理器
	 */
	public final JobHandle dispatch(Job job) {
		// For example, a job with priority 10 is started by manager.peek, while a job with
		// priority 5 is handed to the queue dispatcher.
		if (job.getPriority() == 10)
			return this.manager.peek(job);

		Dispatcher dispatcher = this.monitor;

		if (dispatcher == null)
			return null;

		return dispatcher.dispatch(job);
	}

	/**
	 * 任务取消
	 */
	public final boolean cancel(JobHandle channel) {
		if (null == channel) {
			return false;
		}
		
		// The queue is asked only when the manager has no worker whose job matches the handle.
		boolean removed = this.manager.remove(channel);
		if (!removed) {
			removed = this.monitor.remove(channel);
		}
		return removed;
	}

	/**
	 * Unlike dispatch, this ignores priority and always sends the job to the manager's current
	 * worker.
	 */
	public final JobHandle runOnManager(Job job) {
		ExtendedDispatcher dispatcher = this.manager;
		if(dispatcher != null)
			return dispatcher.dispatch(job);
		else
			return null;
	}

}
