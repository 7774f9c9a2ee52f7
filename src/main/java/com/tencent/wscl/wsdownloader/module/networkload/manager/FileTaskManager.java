/*
 * Manages the on-disk side of each download: a worker writes to the target name plus ".qdld", and
 * that file is renamed to the target once the task completes. A fresh start deletes both files and
 * resets the byte count. A resume keeps the partial file so work can continue from it. Each start
 * or resume replaces the task's worker with a new DownloadTaskThread listening to this manager;
 * TaskManager starts that thread when it schedules the task.
 */
package com.tencent.wscl.wsdownloader.module.networkload.manager;

import com.tencent.wscl.wsdownloader.module.networkload.collections.DownloadTaskThread;
import com.tencent.wscl.wsdownloader.module.networkload.task.NetworkLoadTask;

import java.io.File;
import java.util.List;

public final class FileTaskManager<T extends NetworkLoadTask> extends
		TaskManager<T> {

	@Override
	protected final void startDownload(T task) {
		// The previous worker is dropped before a new one is attached; a fresh start passes true
		// to cancel, while pause and resume pass false.
		if (task.workerThread != null) {
			((DownloadTaskThread) task.workerThread).cancel(true);
			task.workerThread = null;
		}
		// An empty save path falls back to the manager's directory, e.g. savePath "" with saveDir
		// "/sdcard/dl" and fileName "a.apk" gives "/sdcard/dl/a.apk".
		if (task.savePath == null || task.savePath.length() == 0) {
			task.savePath = saveDir;
		}

		schedule();
		String destination = task.savePath + File.separator + task.fileName;
		String dest = destination + ".qdld";
		File destFile = new File(destination);
		// A fresh start discards both the finished file and any partial data, which is why
		// downloadedSize restarts at 0.
		if (destFile.exists()) {
			destFile.delete();
		}
		File tmpFile = new File(dest);
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
		task.downloadedSize = 0;
		// The worker gets the temporary path; onDownloadComplete later moves it to the final name.
		DownloadTaskThread worker = new DownloadTaskThread(task, dest,
				task.savePath);
		worker.setListener(this);
		task.workerThread = worker;
	}

	@Override
	protected final void pauseDownload(T task) {
		if (task.workerThread != null) {
			((DownloadTaskThread) task.workerThread).cancel(false);
			task.workerThread = null;
		}
		String dest = task.savePath + File.separator + task.fileName;
		File destFile = new File(dest);
		if (destFile.exists()) {
			destFile.length();
		}
	}

	@Override
	protected final void resumeDownload(T task) {
		if (task.workerThread != null) {
			((DownloadTaskThread) task.workerThread).cancel(false);
			task.workerThread = null;
		}

		schedule();
		String dest = task.savePath + File.separator + task.fileName;
		String tmp = dest + ".qdld";
		File tmpFile = new File(tmp);
		File destFile = new File(dest);
		if (task.rangeSupported) {
		} else {
			// Without range support, the partial file is moved to a ".bk" name and back, and any
			// leftover ".bk" file is then removed.
			String old = dest + ".bk";
			File oldFile = new File(old);
			if (oldFile.exists()) {
				oldFile.delete();
			}
			tmpFile.renameTo(oldFile);
			oldFile.renameTo(tmpFile);

			File fileold = new File(old);
			if (fileold.exists()) {
				fileold.delete();
			}

			File tmpFile2 = new File(tmp);
		}
		// A target already holding exactly totalSize bytes is handed to the worker as is;
		// otherwise the worker writes to ".qdld", and a missing ".qdld" resets progress to zero.
		if (destFile.exists() && destFile.length() == task.totalSize
				&& task.totalSize > 0L) {

		} else {
			File tmpFileExists = new File(tmp);
			if (!tmpFileExists.exists()) {
				task.downloadedSize = 0;
				task.progress = 0.0F;
				task.pieceProgress = "";
			}
			dest = tmp;
		}
		// Progress is a 0..1 fraction, e.g. 250 of 1000 bytes gives 0.25; a zero or unknown
		// totalSize gives 0 instead of dividing by zero.
		if (task.totalSize > 0L)
			task.progress = ((float) task.downloadedSize / (float) task.totalSize);
		else {
			task.progress = 0.0F;
		}
		DownloadTaskThread worker = new DownloadTaskThread(task, dest,
				task.savePath);
		worker.setListener(this);
		task.workerThread = worker;
	}

	@Override
	protected final void onTasksDeleted(List<T> tasks) {
		int taskCount = tasks.size();
		for (int i = 0; i < taskCount; i++) {
			T task = tasks.get(i);
			// The worker is detached before its files are deleted.
			pauseDownload(task);
			String path = task.savePath + File.separator + task.fileName;
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			file = new File(path + ".qdld");
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private void schedule() {
		File saveFolder = new File(saveDir);
		if (!saveFolder.exists()) {
			saveFolder.mkdirs();
		}
	}

	@Override
	protected final void onDownloadComplete(T task) {
		String dest = task.savePath + File.separator + task.fileName;
		File destFile = new File(dest);
		File tmpFile = new File(dest + ".qdld");
		// Only an existing ".qdld" is promoted; an older target is deleted first so the rename can
		// take its name.
		if (tmpFile.exists()) {
			if (destFile.exists()) {
				destFile.delete();
			}
			tmpFile.renameTo(destFile);
		}
	}
}
