/*
 * Receives download requests from clients over the binder and turns each one into a
 * DownloadCommand on the owning service's commandQueue, so the binder thread returns without doing
 * download work. Every method follows the same steps: build the command, add it to the queue,
 * then, holding service.lock, start a TaskLoop on the shared TaskExecutor if the busy flag shows
 * none is running. At most one loop runs at a time, and it takes commands from the queue in the
 * order they were added. setFileDir and register carry a directory, pause and cancel a task id and
 * URL list, and downloadFile a task id and info list.
 */
package com.tencent.transfer.background.softwaredownload;

import com.tencent.qqpim.service.background.aidl.IDownloadService;
import com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback;
import com.tencent.qqpim.service.background.aidl.LDownloadInfoParcelable;
import com.tencent.transfer.background.softwaredownload.command.CommandType;
import com.tencent.transfer.background.softwaredownload.command.DownloadCommand;
import com.tencent.wscl.base.thread.pool.TaskExecutor;

import java.util.List;

/**
 * 服务端下载接口的实现
 * 
 * 
 */
class DownloadServiceBinder
        extends
        IDownloadService.Stub {

    /**
     * Service whose commandQueue, busy flag and lock are shared by all binder calls and by its
     * TaskLoop.
     */
    final QQPimDownloadService service;

    /**
     * 构造函数
     * 
     * @param service
     */
    DownloadServiceBinder(QQPimDownloadService service) {
        this.service = service;
    }

    @Override
    public void setFileDir(String fileDir) {
        DownloadCommand command = new DownloadCommand();
        command.type = CommandType.SET_FILE_DIR;
        command.data = fileDir;
        // The command is queued before taking the lock so that a loop about to stop will find it
        // when it rechecks the queue under the same lock; otherwise this call starts a new loop.
        service.commandQueue.add(command);
        synchronized (service.lock) {
            // Only the caller that sees busy false starts a loop, so concurrent calls never run
            // two loops.
            if (false == service.busy) {
                service.busy = true;
                QQPimDownloadService.TaskLoop loop = service.new TaskLoop();
                TaskExecutor taskExecutor = TaskExecutor.getInstance();
                taskExecutor.setBlocking(false);
                taskExecutor.setDaemon(true);
                taskExecutor.execute(loop);
            }
        }
    }

    /**
     * 注册
     */
    @Override
    public void register(String fileDir, IDownloadServiceCallback callback) {
        DownloadCommand command = new DownloadCommand();
        // REGISTER is the only command that fills both data (directory) and extra (callback).
        command.type = CommandType.REGISTER;
        command.data = fileDir;
        command.extra = callback;
        service.commandQueue.add(command);
        synchronized (service.lock) {
            if (false == service.busy) {
                service.busy = true;
                QQPimDownloadService.TaskLoop loop = service.new TaskLoop();
                TaskExecutor taskExecutor = TaskExecutor.getInstance();
                taskExecutor.setBlocking(false);
                taskExecutor.setDaemon(true);
                taskExecutor.execute(loop);
            }
        }
    };

    @Override
    public void pause(final String taskId, final List<String> downloadUrlList) {
        DownloadCommand command = new DownloadCommand();
        command.type = CommandType.PAUSE;
        // data holds the task id and extra the URL list; TaskLoop casts them back using these same
        // positions.
        command.data = taskId;
        command.extra = downloadUrlList;
        service.commandQueue.add(command);
        synchronized (service.lock) {
            if (false == service.busy) {
                service.busy = true;
                QQPimDownloadService.TaskLoop loop = service.new TaskLoop();
                TaskExecutor taskExecutor = TaskExecutor.getInstance();
                taskExecutor.setBlocking(false);
                taskExecutor.setDaemon(true);
                taskExecutor.execute(loop);
            }
        }
    }

    @Override
    public void cancel(String taskId, List<String> downloadUrlList) {
        DownloadCommand command = new DownloadCommand();
        command.type = CommandType.CANCEL;
        command.data = taskId;
        command.extra = downloadUrlList;
        service.commandQueue.add(command);
        synchronized (service.lock) {
            if (false == service.busy) {
                service.busy = true;
                QQPimDownloadService.TaskLoop loop = service.new TaskLoop();
                TaskExecutor taskExecutor = TaskExecutor.getInstance();
                taskExecutor.setBlocking(false);
                taskExecutor.setDaemon(true);
                taskExecutor.execute(loop);
            }
        }
    }

    @Override
    public void downloadFile(String taskId,
            List<LDownloadInfoParcelable> downloadInfoList) {
        // A null or empty list queues nothing and starts no loop, so the call has no effect.
        if (null != downloadInfoList && downloadInfoList.size() > 0) {
            DownloadCommand command = new DownloadCommand();
            command.type = CommandType.DOWNLOAD_FILE;
            command.data = taskId;
            command.extra = downloadInfoList;
            service.commandQueue.add(command);
            synchronized (service.lock) {
                if (false == service.busy) {
                    service.busy = true;
                    QQPimDownloadService.TaskLoop loop = service.new TaskLoop();
                    TaskExecutor taskExecutor = TaskExecutor.getInstance();
                    taskExecutor.setBlocking(false);
                    taskExecutor.setDaemon(true);
                    taskExecutor.execute(loop);
                }
            }
        }

    }
}
