/*
 * Android service that applies download requests arriving over its binder on one worker at a time.
 * Each binder call wraps its arguments in a DownloadCommand, queues it, and starts a
 * CommandQueueRunner on the thread pool if none is running. The runner drains the queue in arrival
 * order and applies each command to the DownloadEngine singleton, first setting the engine's save
 * path from taskKey for most actions. Engine status changes reach ProgressForwarder, which relays
 * them to the most recently registered callback.
 */
package com.tencent.transfer.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.service.background.aidl.IDownloadService;
import com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback;
import com.tencent.qqpim.service.background.aidl.LDownloadInfoParcelable;
import com.tencent.transfer.notification.DownloadNotifier;
import com.tencent.wscl.threads.CustomThreadPool;
import com.tencent.wscl.wsdownloader.access.DownloadEngine;
import com.tencent.wscl.wsdownloader.access.DownloadStatusListener;
import com.tencent.wscl.wsdownloader.access.LDownloadInfo;
import com.tencent.wscl.wsdownloader.module.networkload.net.ApnManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadService extends Service {
    /**
     * This is an unbounded FIFO queue, so commands run in the order the binder calls arrive,
     * whatever thread they came from.
     */
    final LinkedBlockingQueue<DownloadCommand> commandQueue = new LinkedBlockingQueue();
    /**
     * True from the moment a runner is scheduled until that runner finds the queue empty. It is
     * read and written only under lock.
     */
    boolean running = false;
    final Object lock = new Object();

    /**
     * Replaced on each register call. Status updates go only to the latest callback and are
     * dropped while it is null.
     */
    IDownloadServiceCallback callback;
    /**
     * These methods run on binder threads and only enqueue work; the engine is touched solely by
     * the runner.
     */
    private final IDownloadService.Stub binder = new IDownloadService.Stub() {
        @Override
        public void register(String id, IDownloadServiceCallback downloadListener)
                throws RemoteException {
            DownloadCommand command = new DownloadCommand();
            command.action = DownloadCommand.ACTION_SETUP_DOWNLOAD_LISTENER;
            command.taskKey = id;
            command.payload = downloadListener;

            // The command is queued before running is checked. Either the active runner's next
            // locked poll will see it, or this call finds running false and starts a new runner.
            commandQueue.add(command);
            synchronized (lock) {
                if (!running) {
                    running = true;
                    CustomThreadPool.getInstance().executeHighPriority(new CommandQueueRunner());
                }
            }
        }

        @Override
        public void pause(String id, List<String> urls) {
            DownloadCommand command = new DownloadCommand();
            command.action = DownloadCommand.ACTION_PAUSE_TASKS;
            command.taskKey = id;
            command.payload = urls;
            commandQueue.add(command);
            synchronized (lock) {
                if (!running) {
                    running = true;
                    CustomThreadPool.getInstance().executeHighPriority(new CommandQueueRunner());
                }
            }
        }

        @Override
        public void downloadFile(String id, List<LDownloadInfoParcelable> downloadInfo)
                throws RemoteException {
            // A null or empty list queues nothing and starts no runner.
            if ((downloadInfo != null) && (downloadInfo.size() > 0)) {
                DownloadCommand command = new DownloadCommand();
                command.action = DownloadCommand.ACTION_DOWNLOAD_TASKS;
                command.taskKey = id;
                command.payload = downloadInfo;
                commandQueue.add(command);
                synchronized (lock) {
                    if (!running) {
                        running = true;
                        CustomThreadPool.getInstance().executeHighPriority(new CommandQueueRunner());
                    }
                }
            }
        }

        @Override
        public void setFileDir(String dirName) {
            DownloadCommand command = new DownloadCommand();
            command.action = DownloadCommand.ACTION_SET_DIR;
            // For this action the directory name travels in taskKey and the payload stays null.
            command.taskKey = dirName;
            commandQueue.add(command);
            synchronized (lock) {
                if (!running) {
                    running = true;
                    CustomThreadPool.getInstance().executeHighPriority(new CommandQueueRunner());
                }
            }
        }

        @Override
        public void cancel(String id, List<String> urls) throws RemoteException {
            DownloadCommand command = new DownloadCommand();
            command.action = DownloadCommand.ACTION_CANCEL_TASK;
            command.taskKey = id;
            command.payload = urls;
            commandQueue.add(command);
            synchronized (lock) {
                if (!running) {
                    running = true;
                    CustomThreadPool.getInstance().executeHighPriority(new CommandQueueRunner());
                }
            }
        }
    };

    private final DownloadStatusListener downloadListener = new ProgressForwarder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // The global context is set before the engine is created, because the engine and
        // DownloadWorker both read SdkGlobals.appContext.
        SdkGlobals.appContext = this.getApplicationContext();
        ApnManager.init();
        DownloadEngine.getInstance(SdkGlobals.appContext).setListener(downloadListener);

        // Runs as a foreground service with notification id 1 from the moment it is created.
        startForeground(1, DownloadNotifier.buildDownloadingNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is not used.
        return START_STICKY;
    }

    private final class CommandQueueRunner implements Runnable {

        @Override
        public final void run() {
            DownloadCommand command;
            // The loop ends only when nextCommand finds the queue empty, which also clears
            // running.
            while ((command = nextCommand()) != null) {
                switch (command.action) {
                case DownloadCommand.ACTION_SETUP_DOWNLOAD_LISTENER: {
                    IDownloadServiceCallback downloadListener = (IDownloadServiceCallback) command.payload;
                    // Registering also uses the passed id as the engine's save path before storing
                    // the callback.
                    DownloadEngine.getInstance(SdkGlobals.appContext).setSavePath(command.taskKey);
                    callback = downloadListener;
                }
                    break;

                case DownloadCommand.ACTION_PAUSE_TASKS: {
                    List<String> urls = (List<String>) command.payload;
                    DownloadEngine.getInstance(SdkGlobals.appContext).setSavePath(command.taskKey);
                    // A pause is applied through the engine's cancelTasks, while a cancel below
                    // goes through removeTasks.
                    DownloadEngine.getInstance(SdkGlobals.appContext).cancelTasks(urls);
                }
                    break;

                case DownloadCommand.ACTION_DOWNLOAD_TASKS: {
                    List<LDownloadInfoParcelable> downloadInfos = (List<LDownloadInfoParcelable>) command.payload;
                    List<LDownloadInfo> downloadInfoList = new ArrayList<>();
                    // Null entries are skipped. If every entry is null, the engine is not called
                    // and the save path is left as it was.
                    for (LDownloadInfoParcelable downloadInfoParcelable : downloadInfos) {
                        if (downloadInfoParcelable != null) {
                            LDownloadInfo downloadInfo = new LDownloadInfo();
                            downloadInfo.url = downloadInfoParcelable.getUrl();
                            downloadInfo.savePath = downloadInfoParcelable.getSavePath();
                            downloadInfo.names = downloadInfoParcelable.names;
                            downloadInfoList.add(downloadInfo);
                        }
                    }
                    if (downloadInfoList.size() > 0) {
                        DownloadEngine.getInstance(SdkGlobals.appContext)
                                .setSavePath(command.taskKey);
                        DownloadEngine.getInstance(SdkGlobals.appContext)
                                .downloadApps(downloadInfoList);
                    }
                }
                    break;

                case DownloadCommand.ACTION_SET_DIR: {
                    // Setting the directory changes only the engine's save path and starts no
                    // task.
                    DownloadEngine.getInstance(SdkGlobals.appContext).setSavePath(command.taskKey);
                }
                    break;

                case DownloadCommand.ACTION_CANCEL_TASK: {
                    List<String> urls = (List<String>) command.payload;
                    DownloadEngine.getInstance(SdkGlobals.appContext).setSavePath(command.taskKey);
                    DownloadEngine.getInstance(SdkGlobals.appContext).removeTasks(urls);
                }
                    break;
                }
            }
        }

        /** Polls under lock, so a command added after the last poll is never left without a runner. */
        private DownloadCommand nextCommand() {
            synchronized (lock) {
                DownloadCommand command = commandQueue.poll();
                if (command == null) {
                    running = false;
                }
                return command;
            }
        }
    }

}
