/*
 * Client side of DownloadService. It turns download, pause and cancel requests into Messages,
 * binds to the service on first use, and keeps messages in output until the connection is up, then
 * makes the matching binder call. connectionState decides what happens: 0 binds and queues, 1
 * queues, and 3 sends at once. Status reports coming back are converted by convertMsg and
 * handleStatus into DownloadItem messages with arg1 100 to 103 for the stored MessageHandler, with
 * progress throttled per key. An all-finished report unbinds and stops the service and resets the
 * state to 0.
 */
package com.tencent.transfer.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.qqpim.service.ServiceHelper;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.qqpim.service.background.aidl.IDownloadService;
import com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback;
import com.tencent.qqpim.service.background.aidl.LDownloadInfoParcelable;
import com.tencent.qqpim.service.background.aidl.LDownloadMsgParcelable;
import com.tencent.transfer.background.softwaredownload.DownloadWorkerCallback;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.notification.DownloadNotifier;
import com.tencent.transfer.notification.NotificationHelper;
import com.tencent.wscl.wsdownloader.access.DownloadInfo;
import com.tencent.wscl.wsdownloader.access.LDownloadInfo;
import com.tencent.wscl.wsframework.services.sys.dispatch.MessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class DownloadWorker implements DownloadInfoCallback {
    /**
     * Set by canHandle. While it is null, deliverToHandler drops every event.
     */
    MessageHandler messageHandler = null;
    /**
     * Maps a report's name to the downloaded size at its last progress message. Entries go on
     * finish, failure and all-finished; pause and cancel remove entries by the strings they were
     * given.
     */
    ConcurrentHashMap<String, Long> downloadedInformation = new ConcurrentHashMap();
    /**
     * Holds messages produced before the connection reached state 3, in arrival order.
     */
    volatile LinkedBlockingQueue<Message> output = new LinkedBlockingQueue();
    IDownloadService serviceRemote;
    // 0: not bound, 1: binding, 3: connected
    int connectionState = 0;
    private final ServiceConnection connection = new DownloadServiceConnection(this);
    IDownloadServiceCallback forwarder = new DownloadWorkerCallback(this);

    public DownloadWorker() {
        this.connectionState = 0;
    }

    @Override
    public boolean canHandle(MessageHandler handler) {
        // Always accepts and replaces any earlier handler, so only the last one registered
        // receives events.
        this.messageHandler = handler;
        return true;
    }

    @Override
    public void onInfosLoaded(List<LDownloadInfo> downloadInfos) {
        // An empty list sends nothing; a null list throws here.
        if (downloadInfos.size() > 0) {
            Message message = Message.obtain();
            // arg1 selects the service call in dispatchToService: 0 sets the directory, 1
            // downloads, 2 pauses and 3 cancels.
            message.arg1 = 1;
            message.obj = downloadInfos;
            enqueueMessage(message);
        }
    }

    private void enqueueMessage(Message message) {
        // Any state other than 0, 1 or 3 drops the message.
        switch (this.connectionState) {
        case 0:
            // Binding sets the state to 1 first, so later requests made during binding only queue
            // and do not bind again.
            bindService();
            output.add(message);
            break;
        case 1:
            output.add(message);
            break;
        case 3:
            dispatchToService(message);
            break;
        }
    }

    @Override
    public void cancelItems(List<String> downloadApps) {
        // Null or empty lists are ignored.
        if ((downloadApps != null) && (downloadApps.size() > 0)) {
            Message message = Message.obtain();
            message.arg1 = 3;
            message.obj = downloadApps;
            enqueueMessage(message);
        }
    }

    @Override
    public void pauseItems(List<String> appList) {
        if ((appList != null) && (appList.size() != 0)) {
            Message message = Message.obtain();
            message.arg1 = 2;
            message.obj = appList;
            enqueueMessage(message);
        }
    }

    private void bindService() {
        connectionState = 1;

        try {
            Intent intent = new Intent(SdkGlobals.appContext, DownloadService.class);
            SdkGlobals.appContext.bindService(intent, connection,
                    Context.BIND_AUTO_CREATE);
            // The service is both bound and started, so it can outlive the binding; onSyncStart
            // undoes both.
            ServiceHelper.startServiceCompat(SdkGlobals.appContext, intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static LDownloadInfoParcelable toParcelable(LDownloadInfo downloadInfo) {
        LDownloadInfoParcelable downloadInfoParcelable = new LDownloadInfoParcelable();
        downloadInfoParcelable.setUrl(downloadInfo.url);
        downloadInfoParcelable.setSavePath(downloadInfo.savePath);
        downloadInfoParcelable.names = downloadInfo.names;
        return downloadInfoParcelable;
    }

    private void dispatchToService(Message message) {
        // Without the remote interface the message is discarded, not queued again.
        if (serviceRemote == null) {
            return;
        }
        switch (message.arg1) {
        case 0:
            try {
                String id = (String) message.obj;
                serviceRemote.setFileDir(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            break;
        case 1: {
            List<LDownloadInfo> downloadInfoList = (List<LDownloadInfo>) message.obj;
            List<LDownloadInfoParcelable> downloadInfoParcelList = new ArrayList<LDownloadInfoParcelable>();
            // Each LDownloadInfo is copied into a parcelable because only parcelables cross the
            // binder.
            for (LDownloadInfo downloadInfo : downloadInfoList) {
                LDownloadInfoParcelable downloadInfoParcelable = toParcelable(downloadInfo);
                downloadInfoParcelList.add(downloadInfoParcelable);
            }
            try {
                // The service uses this session id as the engine's save path before it starts the
                // downloads.
                serviceRemote.downloadFile(
                        DownloadManager.getInstance().getSessionId(), downloadInfoParcelList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
            break;
        case 3: {
            List<String> urls = (List<String>) message.obj;
            if ((urls != null) && (urls.size() > 0)) {
                try {
                    serviceRemote.cancel(
                            DownloadManager.getInstance().getSessionId(), urls);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The throttle entries are dropped so that the next progress report for these
                // strings is delivered at once.
                for (String url : urls) {
                    downloadedInformation.remove(url);
                }
            }
        }
            break;
        case 2: {
            List<String> urls = (List<String>) message.obj;
            if ((urls != null) && (urls.size() > 0)) {
                try {
                    serviceRemote.pause(
                            DownloadManager.getInstance().getSessionId(), urls);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                for (String url : urls) {
                    downloadedInformation.remove(url);
                }
            }
        }
            break;
        }
    }

    @Override
    public void onSyncStart() {
        try {
            SdkGlobals.appContext.unbindService(connection);
        } catch (Exception e) {
        }
        try {
            SdkGlobals.appContext.stopService(new Intent(SdkGlobals.appContext,
                    DownloadService.class));
            // The state is reset only if stopService does not throw.
            connectionState = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deliverToHandler(Message message) {
        if (messageHandler != null) {
            messageHandler.handleMessage(message);
        }
    }

    /**
     * key comes from the report's name and apkUrl from its local file path; these are the fields
     * that DownloadMessageHandler reads.
     */
    static DownloadItem toDownloadItem(DownloadInfo downloadInfo, DownloadState state) {
        DownloadItem downloadApp = new DownloadItem();
        downloadApp.currentSize = downloadInfo.downloadedSize;
        downloadApp.totalSize = downloadInfo.totalSize;
        downloadApp.key = downloadInfo.appName;
        downloadApp.apkUrl = downloadInfo.filePath;
        downloadApp.state = state;
        return downloadApp;
    }

    // sends the messages queued while the service was being bound
    void flushPendingMessages() {
        if (output.size() > 0) {
            for (Message message : output) {
                dispatchToService(message);
            }
        }
        output.clear();
    }

    /**
     * Reads back a status report that the download services packed, field by field.
     */
    public static DownloadInfo convertMsg(LDownloadMsgParcelable msg) {
        DownloadInfo info = new DownloadInfo();
        info.downloadedSize = msg.getDownloadedBytes();
        info.totalSize = msg.getTotalBytes();
        info.status = msg.getStatus();
        info.filePath = msg.getFilePath();
        info.downloadUrl = msg.getUrl();
        info.appName = msg.getFileName();
        info.extraFlag = msg.getTaskId();
        info.extraInfo = msg.getErrorMsg();
        // This mirrors ProgressForwarder.onStatusChanged field for field, so elapsedTime travels
        // in the parcel's progress field; the two must change together.
        info.elapsedTime = msg.progress;
        info.errorCode = msg.errorCode;
        return info;
    }

    public void handleStatus(DownloadInfo downloadInfo) {
        // Statuses are tested in turn, and a status that matches none of them has no effect.
        if (downloadInfo.status == DownloadInfo.Status.STATUS_SINGLE_FINSH.toInt()) {
            final StringBuilder builder = new StringBuilder("大小：").append(downloadInfo.totalSize);
            DownloadItem downloadApp = toDownloadItem(downloadInfo, DownloadState.FINISH);
            downloadedInformation.remove(downloadApp.key);
            Message message = Message.obtain();
            message.arg1 = 102;
            message.arg2 = 0;
            Bundle bundle = new Bundle();
            // The class loader is set so that the receiver can unparcel the DownloadItem from the
            // bundle.
            bundle.setClassLoader(DownloadItem.class.getClassLoader());
            bundle.putParcelable("RESP_DOWNLOAD_SUCnCESS_OBJECT", downloadApp);
            message.setData(bundle);
            deliverToHandler(message);
            return;
        }
        if (downloadInfo.status == DownloadInfo.Status.STATUS_SINGLE_FAILED.toInt()) {
            DownloadItem downloadApp = toDownloadItem(downloadInfo, DownloadState.FAIL);
            downloadApp.errorCode = downloadInfo.errorCode;
            downloadApp.errorMessage = downloadInfo.extraInfo;
            downloadedInformation.remove(downloadApp.key);
            Message message = Message.obtain();
            message.arg1 = 103;
            message.arg2 = 0;
            Bundle bundle = new Bundle();
            bundle.setClassLoader(DownloadItem.class.getClassLoader());
            bundle.putParcelable("RESP_DOWNLOAD_FAIL_OBJECT", downloadApp);
            message.setData(bundle);
            deliverToHandler(message);
            return;
        }
        if (downloadInfo.status == DownloadInfo.Status.STATUS_BEGIN.toInt()) {
            DownloadItem downloadApp = toDownloadItem(downloadInfo, DownloadState.START);
            Message message = Message.obtain();
            message.arg1 = 100;
            message.arg2 = 0;
            Bundle bundle = new Bundle();
            bundle.setClassLoader(DownloadItem.class.getClassLoader());
            bundle.putParcelable("RESP_DOWNLOAD_BEGIN_OBJECT", downloadApp);
            message.setData(bundle);
            deliverToHandler(message);
            return;
        }
        if (downloadInfo.status == DownloadInfo.Status.STATUS_PROCESS.toInt()) {
            DownloadItem downloadApp = toDownloadItem(downloadInfo, DownloadState.RUNNING);
            // The percentage is computed in long before dividing. For example, 52428800 of
            // 104857600 bytes gives 50. A total of 0 gives 0 instead of dividing by zero.
            downloadApp.progress = downloadInfo.totalSize > 0
                    ? (int) (downloadInfo.downloadedSize * 100L / downloadInfo.totalSize) : 0;
            // The first progress report for a name is always delivered and stored as the baseline.
            Long lastReported = downloadedInformation.get(downloadInfo.appName);
            if (lastReported == null) {
                downloadedInformation.put(downloadInfo.appName, downloadApp.currentSize);
                Message message = Message.obtain();
                message.arg1 = 101;
                message.arg2 = 0;
                Bundle bundle = new Bundle();
                bundle.setClassLoader(DownloadItem.class.getClassLoader());
                bundle.putParcelable("RESP_DOWNLOAD_PROGRESS_OBJECT", downloadApp);
                message.setData(bundle);
                deliverToHandler(message);
                return;
            }
            // report progress again only after about 0.1 MB more has been downloaded
            if (Math.abs(downloadApp.currentSize - lastReported.longValue()) >= 104857.6) {
                downloadedInformation.put(downloadInfo.appName, downloadApp.currentSize);
                Message message = Message.obtain();
                message.arg1 = 101;
                message.arg2 = 0;
                Bundle bundle = new Bundle();
                bundle.setClassLoader(DownloadItem.class.getClassLoader());
                bundle.putParcelable("RESP_DOWNLOAD_PROGRESS_OBJECT", downloadApp);
                message.setData(bundle);
                deliverToHandler(message);
            }
            return;
        }
        if (downloadInfo.status == DownloadInfo.Status.STATUS_ALL_FINSH.toInt()) {
            // When everything has finished, the throttle cache is cleared, the service connection
            // is torn down through onSyncStart, and the notifications are updated.
            downloadedInformation.clear();
            onSyncStart();
            NotificationHelper.cancel();
            DownloadNotifier.updateReminder();
        }
    }
}
