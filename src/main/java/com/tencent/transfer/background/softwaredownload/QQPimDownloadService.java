/*
 * Runs download work in its own Android service: clients bind to it, DownloadServiceBinder queues
 * their requests as commands, and TaskLoop applies them one by one to the DownloadEngine
 * singleton. Binder threads and the loop share commandQueue, busy and lock, and busy is true
 * exactly while a loop has been started and has not yet stopped. onCreate must finish before any
 * loop runs, since the loop looks up the engine through SdkGlobals.context. Engine status updates
 * go to the ServiceDownloadListener set in onCreate. START_STICKY asks the system to restart the
 * service if it is killed.
 */
package com.tencent.transfer.background.softwaredownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.service.background.aidl.IDownloadService;
import com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback;
import com.tencent.qqpim.service.background.aidl.LDownloadInfoParcelable;
import com.tencent.transfer.background.softwaredownload.command.DownloadCommand;
import com.tencent.wscl.wsdownloader.access.LDownloadInfo;
import com.tencent.wscl.wsdownloader.access.DownloadStatusListener;
import com.tencent.wscl.wsdownloader.access.DownloadEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * qqpim服务进程中下载管理Service
 * 
 */
public class QQPimDownloadService extends Service {

    /** 命令执行队列 */
    Queue<DownloadCommand> commandQueue = new LinkedBlockingQueue<DownloadCommand>();

    /** 任务繁忙标志 */
    boolean busy = false;

    /** 任务锁 */
    final Object lock = new Object();

    /**
     * Written by REGISTER commands on the loop thread; a later REGISTER replaces the earlier
     * callback.
     */
    IDownloadServiceCallback callback;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the manager is fetched. TaskLoop later gets DownloadEngine through this
        // same static context, so it must be filled in first.
        SdkGlobals.context = getApplicationContext();
        downloader = DownloadEngine.getInstance(
                SdkGlobals.context);
        // The listener is attached once, here, so every status update from the engine goes to
        // ServiceDownloadListener.
        downloader.setListener(listener);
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
        // START_STICKY asks the system to recreate the service after it is killed for memory,
        // without redelivering the intent.
        return START_STICKY;
    }
    
    /** 执行命令 */
    final class TaskLoop implements Runnable {

        /**
         * Runs on an executor thread until the queue is empty, then clears busy and returns; a new
         * loop is started by the next binder call.
         */
        @Override
        public final void run() {
            while (true) {
                // poll does not block and returns null when the queue is empty, which leads to the
                // stop check below.
                DownloadCommand command = commandQueue.poll();
                if (null != command) {
                    switch (command.type) {
                        case SET_FILE_DIR: {
                            String dir = (String) command.data;
                            // The directory is passed straight to the engine; commands are handled
                            // one after another, so a later SET_FILE_DIR or REGISTER overrides it.
                            DownloadEngine.getInstance(SdkGlobals.context)
                                    .setSavePath(dir);
                            break;
                        }
                        case REGISTER: {
                            String dir = (String) command.data;
                            IDownloadServiceCallback callback = (IDownloadServiceCallback) command.extra;
                            DownloadEngine.getInstance(SdkGlobals.context)
                                    .setSavePath(dir);
                            QQPimDownloadService.this.callback = callback;
                            break;
                        }
                        // Null entries are skipped. For example, a list of three with one null
                        // sends two LDownloadInfo to the engine; if every entry is null, the
                        // engine is not called at all.
                        case DOWNLOAD_FILE: {
                            String taskId = (String) command.data;
                            List<LDownloadInfoParcelable> downloadInfoList = (List<LDownloadInfoParcelable>) command.extra;
                            List<LDownloadInfo> dis = new ArrayList<LDownloadInfo>();
                            for (LDownloadInfoParcelable info : downloadInfoList) {
                                if (null != info) {
                                    LDownloadInfo ldi = new LDownloadInfo();
                                    ldi.url = info.getUrl();
                                    ldi.names = info.names;
                                    ldi.savePath = info.getSavePath();
                                    dis.add(ldi);
                                }
                            }
                            if (dis.size() > 0) {
                                // The task id is set as the save path before downloadApps, the
                                // same step PAUSE and CANCEL take before their engine calls.
                                DownloadEngine.getInstance(SdkGlobals.context).setSavePath(taskId);
                                DownloadEngine.getInstance(SdkGlobals.context).downloadApps(dis);
                            }
                            break;
                        }
                        // PAUSE calls the engine's cancelTasks, while CANCEL below calls
                        // removeTasks; both pass the URL list unchanged.
                        case PAUSE: {
                            String taskId = (String) command.data;
                            List<String> downloadUrlList = (List<String>) command.extra;
                            DownloadEngine.getInstance(SdkGlobals.context)
                                    .setSavePath(taskId);
                            DownloadEngine.getInstance(SdkGlobals.context)
                                    .cancelTasks(downloadUrlList);
                            break;
                        }
                        case CANCEL: {
                            String taskId = (String) command.data;
                            List<String> downloadUrlList = (List<String>) command.extra;
                            DownloadEngine.getInstance(SdkGlobals.context)
                                    .setSavePath(taskId);
                            DownloadEngine.getInstance(SdkGlobals.context)
                                    .removeTasks(downloadUrlList);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else {
                    // The recheck under the lock covers a command added after poll returned null.
                    // The binder checks busy under this same lock, so either the command is seen
                    // here and the loop goes on, or busy becomes false and the binder starts a new
                    // loop.
                    synchronized (lock) {
                        if (commandQueue.isEmpty()) {
                            busy = false;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * One binder instance is created with the service and returned on every bind, so all clients
     * share it.
     */
    private final IDownloadService.Stub binder = new DownloadServiceBinder(this);

    private DownloadEngine downloader;

    DownloadStatusListener listener = new ServiceDownloadListener(
            this);

}
