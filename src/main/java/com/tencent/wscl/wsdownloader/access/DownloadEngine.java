/*
 * Wraps one FileTaskManager of AppDownloadTasks as a process-wide singleton. downloadApps turns
 * LDownloadInfo entries into tasks and records a display name per url; the manager's callbacks go
 * through report to become DownloadInfo objects for the single listener; cancelTasks and
 * removeTasks pick tasks back out by those display names. The names and startTimes maps are
 * touched by callers and by callback threads, and both are accessed only under the names lock.
 */
package com.tencent.wscl.wsdownloader.access;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wscl.wsdownloader.module.networkload.manager.FileTaskManager;
import com.tencent.wscl.wsdownloader.module.networkload.manager.TaskListener;
import com.tencent.wscl.wsdownloader.module.networkload.store.FileTaskStore;
import com.tencent.wscl.wsdownloader.module.networkload.task.AppDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download engine shared by the download service: files are fetched by the networkload
 * FileTaskManager into the directory of the current task (setSavePath), and each change of a task
 * is reported to the listener as a DownloadInfo.
 */
public final class DownloadEngine {
    private static DownloadEngine instance;

    private final File root;
    private final FileTaskManager<AppDownloadTask> manager = new FileTaskManager<AppDownloadTask>();
    /** Display names of the queued files, by url. */
    private final Map<String, String> names = new HashMap<String, String>();
    /** Start times of the running files, by url, guarded by names. */
    private final Map<String, Long> startTimes = new HashMap<String, Long>();
    private volatile DownloadStatusListener listener;

    public static synchronized DownloadEngine getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadEngine(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadEngine(Context context) {
        File external = context.getExternalFilesDir("download");
        // Falls back to internal files storage when external storage is unavailable, so root is
        // never null.
        root = external != null ? external : new File(context.getFilesDir(), "download");
        manager.setSaveDir(root.getPath());
        FileTaskStore store = FileTaskStore.getInstance();
        manager.attach(store);
        manager.addListener(new TaskListener<AppDownloadTask>() {
            @Override
            public void onTaskStarted(AppDownloadTask task) {
                report(task, DownloadInfo.Status.STATUS_BEGIN);
            }

            @Override
            public void onTaskProgress(AppDownloadTask task) {
                report(task, DownloadInfo.Status.STATUS_PROCESS);
            }

            @Override
            public void onTaskFinished(AppDownloadTask task) {
                report(task, DownloadInfo.Status.STATUS_SINGLE_FINSH);
            }

            @Override
            public void onTaskFailed(AppDownloadTask task) {
                report(task, DownloadInfo.Status.STATUS_SINGLE_FAILED);
            }

            // The all-finished event carries only its status; size, name and path fields stay at
            // their defaults.
            @Override
            public void onAllTasksFinished() {
                DownloadStatusListener l = listener;
                if (l != null) {
                    DownloadInfo info = new DownloadInfo();
                    info.status = DownloadInfo.Status.STATUS_ALL_FINSH.toInt();
                    l.onStatusChanged(info);
                }
            }
        });
    }

    public void setListener(DownloadStatusListener listener) {
        this.listener = listener;
    }

    /** Files of the following downloads go to the directory named dir under the engine's root. */
    public void setSavePath(String dir) {
        // An empty or null dir resets to root; otherwise dir is resolved under root, for example
        // "a" gives root/a.
        manager.setSaveDir(TextUtils.isEmpty(dir) ? root.getPath() : new File(root, dir).getPath());
    }

    public void downloadApps(List<LDownloadInfo> infos) {
        for (LDownloadInfo info : infos) {
            if (info == null || TextUtils.isEmpty(info.url)) {
                continue;
            }
            AppDownloadTask task = new AppDownloadTask();
            task.url = info.url;
            // Without a savePath the name comes from the url's hash in hex, for example hash 255
            // gives "ff.apk" and hash -1 gives "ffffffff.apk".
            task.fileName = !TextUtils.isEmpty(info.savePath) ? new File(info.savePath).getName()
                    : Integer.toHexString(info.url.hashCode()) + ".apk";
            synchronized (names) {
                // Keyed by url, so queuing the same url again replaces its display name; this name
                // is what cancelTasks, removeTasks and report look up.
                names.put(info.url, info.names != null ? info.names : task.fileName);
            }
            manager.addTask(task);
        }
    }

    /**
     * Stops the downloads queued under these names (LDownloadInfo.names, the DownloadItem keys),
     * keeping what was fetched so that they can resume.
     */
    public void cancelTasks(List<String> urls) {
        // Only running and pending tasks are paused; paused and failed ones are left as they are.
        List<AppDownloadTask> tasks = find(urls, manager.getRunningTasks());
        tasks.addAll(find(urls, manager.getPendingTasks()));
        if (tasks.size() > 0) {
            manager.pauseTasks(tasks);
        }
    }

    /** Drops the downloads queued under these names, whatever their state. */
    public void removeTasks(List<String> urls) {
        List<AppDownloadTask> tasks = find(urls, manager.getRunningTasks());
        tasks.addAll(find(urls, manager.getPendingTasks()));
        tasks.addAll(find(urls, manager.getPausedTasks()));
        tasks.addAll(find(urls, manager.getFailedTasks()));
        if (tasks.size() > 0) {
            manager.cancelTasks(tasks);
        }
    }

    /** The tasks of from whose url was queued under one of these names. */
    private List<AppDownloadTask> find(List<String> urls, List<AppDownloadTask> from) {
        List<AppDownloadTask> found = new ArrayList<AppDownloadTask>();
        if (urls != null && from != null) {
            synchronized (names) {
                // The manager's list is copied before iterating so changes to it from callback
                // threads do not disturb the loop.
                for (AppDownloadTask task : new ArrayList<AppDownloadTask>(from)) {
                    // A task whose url has no recorded name looks up null and matches only when
                    // the list itself contains null.
                    if (task != null && urls.contains(names.get(task.url))) {
                        found.add(task);
                    }
                }
            }
        }
        return found;
    }

    private void report(AppDownloadTask task, DownloadInfo.Status status) {
        DownloadStatusListener l = listener;
        if (l == null) {
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.status = status.toInt();
        info.totalSize = task.totalSize;
        info.downloadedSize = task.downloadedSize;
        // The manager's error code is passed on only for failures; every other status reports 0.
        info.errorCode = status == DownloadInfo.Status.STATUS_SINGLE_FAILED ? task.errorCode : 0;
        info.extraInfo = task.errorDetail;
        synchronized (names) {
            info.appName = names.get(task.url);
        }
        // The path is built from the task's own savePath, so it reflects the directory the task
        // was saved to.
        info.filePath = task.savePath + File.separator + task.fileName;
        info.downloadUrl = task.url;
        long now = System.currentTimeMillis();
        synchronized (names) {
            // The start time is recorded on begin and dropped on finish or fail, so elapsedTime
            // counts from the latest begin and is 0 for a url with no recorded begin.
            if (status == DownloadInfo.Status.STATUS_BEGIN) {
                startTimes.put(task.url, now);
            }
            Long start = startTimes.get(task.url);
            info.elapsedTime = start != null ? now - start : 0;
            if (status == DownloadInfo.Status.STATUS_SINGLE_FINSH
                    || status == DownloadInfo.Status.STATUS_SINGLE_FAILED) {
                startTimes.remove(task.url);
            }
        }
        l.onStatusChanged(info);
    }
}
