/*
 * A worker thread that holds one job. run starts that job once, unless the thread was already
 * interrupted. process forwards a follow-up job to the held job's onEvent, and shutdown stops the
 * thread and then cancels the held job.
 */
package com.tencent.wscl.wsframework.services.sys.client;

import com.tencent.wscl.wsframework.services.sys.dispatch2.Dispatcher;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;
import com.tencent.wscl.wsframework.services.sys.dispatch2.WorkerThread;

/**
 * 任务线程.<br>
 */
public class TaskWorker extends WorkerThread {

	/**
	 * the default constructor
	 * 
	 * @param threadGroup
	 * @param className
	 * @param listener
	 */
	public TaskWorker(ThreadGroup threadGroup, String className,
			Dispatcher listener) {
		super(threadGroup, className, listener);
	}

	@Override
	public final void shutdown() {
		super.shutdown();
		if (this.getCurrentJob() != null) {
			this.getCurrentJob().cancel();
		}
	}

	@Override
	public void run() {
		try {
			// Thread.interrupted also clears the interrupt flag, so an interrupt raised before the
			// job starts ends the thread without running the job.
			if (Thread.interrupted()) {
				return;
			}

			Job job = this.getCurrentJob();
			if (job != null) {
				job.start();
			}
		} catch (InterruptedException e) {
			new StringBuilder().append("run error = ").append(e.toString());
		} catch (Throwable t) {
			new StringBuilder().append("run t = ").append(t.toString());
			t.printStackTrace();
		}
	}

	@Override
	public final JobHandle process(Job job) {
		Job current = this.getCurrentJob();
		if (null == current) {
			return null;
		}
		return current.onEvent(job);
	}

}
