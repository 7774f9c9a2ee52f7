/*
 * Keeps download tasks in five lists guarded by one lock object, persists them through a
 * TaskStore, and reports changes to listeners. attach must run first: it creates the lists and
 * restores stored tasks whose ".qdld" file still exists as paused. Public calls move tasks between
 * the lists, call the subclass hooks, then run schedule. schedule retires finished and failed
 * tasks and starts pending workers up to maxConcurrent. dispatchTasks turns a status change into
 * store updates and listener callbacks, and retries a failed task on a backup URL.
 */
package com.tencent.wscl.wsdownloader.module.networkload.manager;

import android.os.Binder;
import android.text.TextUtils;

import com.tencent.wscl.wsdownloader.module.networkload.store.TaskStore;
import com.tencent.wscl.wsdownloader.module.networkload.task.AppDownloadTask;
import com.tencent.wscl.wsdownloader.module.networkload.task.NetworkLoadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Task status codes: -1 pending, 0 running, 1 paused, 2 failed, 3 finished,
 * 4 cancelled.
 */
public abstract class TaskManager<T extends NetworkLoadTask> extends Binder {
	private List<T> pendingTasks;
	private List<T> runningTasks;
	private List<T> pausedTasks;
	private List<T> completedTasks;
	private List<T> failedTasks;
	/**
	 * Limits how many tasks run at once; it also sets the listener list's initial capacity.
	 */
	private byte maxConcurrent = 10;
	private final List<TaskListener<T>> listeners = new ArrayList<TaskListener<T>>(
			maxConcurrent);
	protected String saveDir;
	protected TaskStore<T> callback;
	/**
	 * Zero-length array used only as the monitor for the task lists.
	 */
	private final byte[] lock = new byte[0];
	/**
	 * Both fields are used by reportProgress for throttling.
	 */
	long lastReportTime;
	long currentTime;

	public TaskManager() {
	}

	public final void attach(TaskStore<T> callback) {
		this.callback = callback;
		this.callback.setStorageDir(saveDir);
		synchronized (lock) {
			// The lists are replaced here, so attaching again discards any in-memory task state.
			this.runningTasks = new ArrayList<T>();
			this.pendingTasks = new ArrayList<T>();
			this.pausedTasks = new ArrayList<T>();
			this.completedTasks = new ArrayList<T>();
			this.failedTasks = new ArrayList<T>();
			if (callback == null)
				return;
			List<T> tasks = callback.loadTasks();
			if (tasks == null || tasks.size() == 0)
				return;
			for (T task : tasks) {
				if (!TextUtils.isEmpty(task.savePath)
						&& !TextUtils.isEmpty(task.fileName)) {
					File partialFile = new File(task.savePath + File.separator
							+ task.fileName+".qdld");
					// Tasks without a partial file on disk are not restored.
					if (!partialFile.exists()) {
						continue;
					}
					// Statuses 2 and 3 are skipped, and every other status is restored as paused,
					// so no restored task starts without an explicit call.
					switch (task.status) {
					case 1: {
						if (!this.pausedTasks.contains(task)) {
							this.pausedTasks.add(task);
						}
						break;
					}
					case 2:
					case 3:
						break;
					default: {
						// unfinished tasks are restored as paused
						task.status = 1;
						if (!this.pausedTasks.contains(task)) {
							this.pausedTasks.add(task);
						}
						break;
					}
					}
				}
			}
		}
	}

	public final void setSaveDir(String dir) {
		this.saveDir = dir;
		File dest = new File(this.saveDir);
		if (!dest.exists()) {
			dest.mkdirs();
		} else if (!dest.isDirectory()) {
			dest.delete();
			dest.mkdirs();
		}
		if (this.callback != null) {
			this.callback.setStorageDir(this.saveDir);
		}
	}

	public final synchronized void setMaxConcurrent(byte maxConcurrent) {
		this.maxConcurrent = maxConcurrent;
	}

	/**
	 * New listeners are inserted at the front, so the most recently added listener is notified
	 * first.
	 */
	public final void addListener(TaskListener<T> listener) {
		listeners.add(0, listener);
	}

	/**
	 * The getters return the live lists, not copies, and return null until attach runs.
	 */
	public final List<T> getPendingTasks() {
		return this.pendingTasks;
	}

	public final List<T> getRunningTasks() {
		return this.runningTasks;
	}

	public final List<T> getPausedTasks() {
		return this.pausedTasks;
	}

	public final List<T> getFailedTasks() {
		return this.failedTasks;
	}

	private void schedule() {
		synchronized (lock) {
			// The index advances only when nothing is removed, because remove(i) shifts the next
			// task into slot i.
			for (int i = 0; i < runningTasks.size();) {
				NetworkLoadTask task = runningTasks.get(i);
				if (task.status == 3) {
					if (!completedTasks.contains(task)) {
						completedTasks.add((T) task);
					}
					runningTasks.remove(i);
				} else if (task.status == 2) {
					if (!failedTasks.contains(task)) {
						failedTasks.add((T) task);
					}
					runningTasks.remove(i);
				} else
					i++;
			}

			// Free slots are filled from the head of the pending queue, e.g. with maxConcurrent 10
			// and 8 running, at most 2 start; a task without a worker still takes a slot but is
			// not started.
			while (runningTasks.size() < maxConcurrent
					&& pendingTasks.size() > 0) {
				T task = pendingTasks.get(0);
				pendingTasks.remove(0);
				if (task == null || runningTasks.contains(task))
					continue;
				runningTasks.add(task);
				Thread worker = task.workerThread;
				if (worker != null) {
					task.status = 0;
					// startTime is set only once, so a resumed task keeps its first start time.
					if (task.startTime == 0) {
						task.startTime = System.currentTimeMillis();
					}
					notifyTaskChanged(task);
					// Thread.start throws for an already started thread; the exception is printed
					// and the task stays in the running list.
					try {
						worker.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public final void addTask(T task) {
		synchronized (lock) {
			if (pausedTasks != null) {
				// Matching is by fileName: a paused task with the same name is resumed instead of
				// the new one, a running one turns the call into a no-op, and otherwise the task
				// is enqueued fresh.
				for (T paused : pausedTasks) {
					if (paused != null && paused.fileName != null) {
						if (paused.fileName.equals(task.fileName)) {
							synchronized (lock) {
								ArrayList<T> tasks = new ArrayList<T>(1);
								tasks.add(paused);
								requeueTasks(tasks);
							}
							return;
						} else {
							continue;
						}
					}
				}
			}
			if (runningTasks != null) {
				for (T running : runningTasks) {
					if (running != null && running.fileName != null) {
						if (running.fileName.equals(task.fileName)) {
							return;
						} else {
							continue;
						}
					}
				}
			}
			ArrayList<T> tasks = new ArrayList<T>(1);
			tasks.add(task);
			enqueueTasks(tasks);
		}
	}

	private void enqueueTasks(List<T> tasks) {
		synchronized (lock) {
			if (tasks.size() == 0)
				return;
			// Tasks leave the store before the fresh start and are added back at the end with
			// their new status.
			callback.removeTasks(tasks);
			for (T task : tasks) {
				startDownload(task);
				// A restarted task leaves whichever of the paused or failed lists held it.
				if (!pausedTasks.remove(task)) {
					failedTasks.remove(task);
				}
				if (pendingTasks.contains(task) || runningTasks.contains(task)) {
				} else {
					pendingTasks.add(task);
					task.status = -1;
				}
			}
			schedule();
			// Only tasks still waiting after schedule are reported as pending; tasks it started
			// were already reported through notifyTaskChanged.
			List<T> dispatchable = new ArrayList<T>();
			for (T queued : tasks) {
				if (queued.status != -1
						|| runningTasks.contains(queued)) {
					continue;
				}
				dispatchable.add(queued);
			}
			int i = dispatchable.size();
			if (i > 0) {
				dispatchTasks(dispatchable);
			}
			callback.addTasks(tasks);
		}
	}

	private void requeueTasks(List<T> tasks) {
		synchronized (lock) {
			if (tasks.size() == 0)
				return;
			for (T task : tasks) {
				// Unlike enqueueTasks, resumeDownload keeps partial data, and the store is not
				// cleared first.
				resumeDownload(task);
				if (!pausedTasks.remove(task)) {
					failedTasks.remove(task);
				}
				if (pendingTasks.contains(task)) {
					task.status = -1;
				} else if (runningTasks.contains(task)) {
					task.status = 0;
				} else {
					pendingTasks.add(task);

					task.status = -1;
				}
			}
			schedule();
			List<T> running = new ArrayList<T>();
			for (T t : tasks) {
				if (t.status != -1
						|| runningTasks.contains(t)) {
					continue;
				}
				running.add(t);
			}
			int i = running.size();
			if (i > 0) {
				dispatchTasks(running);
			}
		}
	}

	public final void pauseTasks(List<T> tasks) {
		synchronized (lock) {
			if (tasks.size() == 0)
				return;
			// A copy is iterated so that callers may pass one of the manager's own lists, such as
			// getRunningTasks(), which this loop modifies.
			ArrayList<T> copy = new ArrayList<T>();
			copy.addAll(tasks);
			for (T task : copy) {
				pauseDownload(task);
				if (!runningTasks.remove(task)) {
					pendingTasks.remove(task);
					// pausedWhilePending ends up true if the task was waiting and false if it was
					// actually running.
					task.pausedWhilePending = true;
				} else {
					task.pausedWhilePending = false;
				}
				if (!pausedTasks.contains(task)) {
					pausedTasks.add(task);
				}
				task.status = 1;
			}
			// Dispatching with status 1 persists the paused tasks; schedule then fills the freed
			// running slots.
			dispatchTasks(tasks);
			schedule();
		}
	}

	public final void cancelTasks(List<T> tasks) {
		synchronized (lock) {
			callback.removeTasks(tasks);
			ArrayList<T> copy = new ArrayList<T>();
			copy.addAll(tasks);
			for (T task : copy) {
				// Short-circuit evaluation removes the task only from the first list that holds
				// it.
				if (!runningTasks.remove(task) && !pendingTasks.remove(task)
						&& !pausedTasks.remove(task) && !completedTasks.remove(task)) {
					failedTasks.remove(task);
				}
				task.progress = 0f;
				task.downloadedSize = 0;
				task.status = 4;
			}
			dispatchTasks(tasks);
			schedule();
			// File cleanup runs last, after the store and the lists have dropped the tasks.
			onTasksDeleted(tasks);
		}
	}

	public final void notifyTaskChanged(T task) {
		synchronized (lock) {
			ArrayList<T> tasks = new ArrayList<T>(1);
			tasks.add(task);
			dispatchTasks(tasks);
		}
	}

	/**
	 * The branch is chosen from the first task's status alone, so callers pass lists that share
	 * one status.
	 */
	private void dispatchTasks(List<T> tasks) {
		if (tasks == null || tasks.size() == 0) {
			return;
		}

		int tasksCount = tasks.size();
		boolean batch = tasksCount > 1;
		switch (tasks.get(0).status) {
		case 4: // cancelled
			// A cancellation only removes the task from the store; no listener is called.
			callback.removeTask(tasks.get(0));
			for (TaskListener<T> listener : listeners) {
				if (listener == null || batch) {
					continue;
				}
				tasks.get(0);
			}
			break;
		case 3: { // finished
			NetworkLoadTask task = tasks.get(0);
			// Completion stamps endTime, removes the task from the store and promotes its file;
			// onAllTasksFinished fires when rescheduling leaves nothing running or pending.
			task.endTime = System.currentTimeMillis();
			callback.removeTask((T) task);
			onDownloadComplete((T) task);
			for (TaskListener<T> listener : listeners) {
				if (listener == null) {
					continue;
				}
				listener.onTaskFinished((T) task);
			}
			schedule();
			if (runningTasks.isEmpty() && pendingTasks.isEmpty()) {
				for (TaskListener<T> listener : listeners) {
					if (listener == null) {
						continue;
					}
					listener.onAllTasksFinished();
				}
			}
			break;
		}
		case 1: { // paused
			for (T task : tasks) {
				// tick runs on every task in the list; the store gets the whole batch via
				// putTasks, or a single task via addTask.
				task.tick();
			}
			T task = tasks.get(0);
			if (batch) {
				callback.putTasks(tasks);
			} else {
				callback.addTask(task);
			}

			for (TaskListener<T> listener : listeners) {
				if (listener == null) {
					continue;
				}
			}
			break;
		}
		case 0: { // running
			callback.addTask(tasks.get(0));
			for (TaskListener<T> listener : listeners) {
				if (listener == null) {
					continue;
				}
				listener.onTaskStarted(tasks.get(0));
			}
			break;
		}
		case 2: // failed: retry with the next backup url, if any
			callback.removeTask(tasks.get(0));
			NetworkLoadTask task = tasks.get(0);
			// A retry is a new task carrying the first backup URL and the rest of the list, e.g.
			// [a, b] gives url a and leaves [b]; it goes to the head of pending so schedule starts
			// it next.
			AppDownloadTask appTask = new AppDownloadTask();
			if (task.backupUrls != null && task.backupUrls.size() > 0) {
				String url = task.backupUrls.get(0);
				appTask.url = url;
				task.backupUrls.remove(0);
				appTask.backupUrls = task.backupUrls;
				appTask.fileName = task.fileName;
				appTask.status = -1;
				startDownload((T) appTask);
				pendingTasks.add(0, (T) appTask);
			} else {
				// With no backup URL left, listeners receive onTaskFailed.
				for (TaskListener<T> listener : listeners) {
					if (listener == null) {
						continue;
					}
					listener.onTaskFailed(tasks.get(0));
				}
			}
			schedule();
			break;
		case -1: // pending
			// Pending tasks are not reported to listeners.
			for (TaskListener<T> listener : listeners) {
				if (listener == null || batch) {
					continue;
				}
				tasks.get(0);
			}
			break;
		}
	}

	public final void reportProgress(T task) {
		currentTime = System.currentTimeMillis();
		// One shared timer allows at most one report per 300 ms across all tasks, e.g. calls at
		// 1000, 1200 and 1350 ms report the first and the last only.
		if (currentTime - lastReportTime <= 300L) {
			return;
		}
		lastReportTime = currentTime;
		try {
			callback.addTask(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listeners == null || listeners.size() == 0) {
			return;
		}
		for (TaskListener<T> listener : listeners) {
			if (listener == null) {
				continue;
			}
			listener.onTaskProgress(task);
		}
	}

	/**
	 * Empties the lists and the store without stopping workers or deleting files.
	 */
	public final void clearTasks() {
		if (pendingTasks != null) {
			pendingTasks.clear();
		}
		if (runningTasks != null) {
			runningTasks.clear();
		}
		if (pausedTasks != null) {
			pausedTasks.clear();
		}
		if (completedTasks != null) {
			completedTasks.clear();
		}
		if (failedTasks != null) {
			failedTasks.clear();
		}
		if (callback != null) {
			callback.clear();
		}
	}

	/**
	 * The three download hooks run with the lock held: startDownload for fresh starts and retries,
	 * resumeDownload for requeues, pauseDownload for pauses and deletions.
	 */
	protected abstract void startDownload(T task);

	protected abstract void pauseDownload(T task);

	protected abstract void resumeDownload(T task);

	/**
	 * onTasksDeleted runs after a cancellation, onDownloadComplete when a task reaches status 3,
	 * and both do nothing by default.
	 */
	protected void onTasksDeleted(List<T> tasks) {
	}

	protected void onDownloadComplete(T task) {
	}
}
