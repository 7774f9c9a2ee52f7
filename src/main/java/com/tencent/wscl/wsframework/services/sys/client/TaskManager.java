/*
 * Runs jobs on dedicated TaskWorker threads in one ThreadGroup. peek starts a worker for a job and
 * makes it the current worker, dispatch forwards later jobs to that worker, and remove finds the
 * worker whose job matches a handle and shuts it down. The list is a CopyOnWriteArrayList, so
 * remove can iterate it while peek adds workers.
 */
package com.tencent.wscl.wsframework.services.sys.client;

import com.tencent.wscl.wsframework.services.sys.dispatch2.Dispatcher;
import com.tencent.wscl.wsframework.services.sys.dispatch2.ExtendedDispatcher;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;
import com.tencent.wscl.wsframework.services.sys.dispatch2.WorkerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 任务管理器.<br>
 */
public class TaskManager implements ExtendedDispatcher {
	private WorkerThread currentWorker = null;

	private List<WorkerThread> workers = null;

	private ThreadGroup workerGroup = null;

	private Dispatcher listener = null;

	/**
	 * constructor
	 */
	public TaskManager() {
		if (null != this.workerGroup) {
			this.workerGroup.stop();
		}

		this.workerGroup = null;
		this.workers = null;
		this.workers = new CopyOnWriteArrayList<WorkerThread>();
		this.workerGroup = new ThreadGroup(TaskManager.class.getName());
	}

	@Override
	public final JobHandle dispatch(Job job) {
		WorkerThread worker = this.currentWorker;
		if (null == worker)
			return null;
		return worker.process(job);
	}

	@Override
	public final boolean remove(JobHandle channel) {
		// The current worker is checked first. Otherwise each listed worker's current job is
		// compared by equals against the handle's job, and the search stops at the first match.
		WorkerThread worker = null;
		if (null != channel) {
			WorkerThread current = this.currentWorker;
			Job job = (null != current) ? current.getCurrentJob() : null;
			if (null != job && job.equals(channel.getJob())) {
				worker = this.currentWorker;
			} else {
				if (null != this.workers) {
					for (WorkerThread candidate : this.workers) {
						if (null == candidate)
							continue;
						Job candidateJob = candidate.getCurrentJob();
						if (null != candidateJob && candidateJob.equals(channel.getJob())) {
							worker = candidate;
							break;
						}
					}
				}
			}
		}

		if (null == worker) {
			return false;
		}

		this.workers.remove(worker);
		// Shutting the worker down also cancels its job, as TaskWorker.shutdown does.
		worker.shutdown();
		return true;
	}

	@Override
	public final JobHandle peek(Job job) {
		TaskWorker worker = new TaskWorker(this.workerGroup,
				TaskWorker.class.getName(), this.listener);
		// The job is set before start so that run finds it. The new worker replaces the previous
		// current worker, which stays in the list.
		worker.setCurrentJob(job);
		worker.start();
		this.workers.add(worker);
		this.currentWorker = worker;

		return JobHandle.of(job);
	}
}
