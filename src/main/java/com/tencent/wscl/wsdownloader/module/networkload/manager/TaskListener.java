/*
 * Listener base class whose hooks all do nothing, so subclasses override only the events
 * TaskManager reports to them.
 */
package com.tencent.wscl.wsdownloader.module.networkload.manager;

import com.tencent.wscl.wsdownloader.module.networkload.task.NetworkLoadTask;

public class TaskListener<T extends NetworkLoadTask> {
	public TaskListener() {}
	public void onTaskStarted(T task) {
	}

	public void onTaskFinished(T task) {
	}

	public void onTaskFailed(T task) {
	}

	public void onTaskProgress(T task) {
	}

	public void onAllTasksFinished() {
	}
}
