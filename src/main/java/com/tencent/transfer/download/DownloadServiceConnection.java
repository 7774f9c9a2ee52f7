/*
 * Ties DownloadWorker's connection fields to an Android service binding. On connect it wraps the
 * binder as IDownloadService, registers the worker's forwarder under the DownloadManager session
 * id, flushes the worker's pending messages, and sets connection state 3. On disconnect it sets
 * state 0, clears the output and drops the remote.
 */
package com.tencent.transfer.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.qqpim.service.background.aidl.IDownloadService;

final class DownloadServiceConnection implements ServiceConnection {

    final DownloadWorker downloadManager;

    DownloadServiceConnection(DownloadWorker manager) {
        this.downloadManager = manager;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.downloadManager.connectionState = 0;
        this.downloadManager.output.clear();
        this.downloadManager.serviceRemote = null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.downloadManager.serviceRemote = IDownloadService.Stub.asInterface(iBinder);
        // A failed registration is only printed; the flush and the switch to state 3 still happen.
        try {
            this.downloadManager.serviceRemote.register(DownloadManager.getInstance().getSessionId(), this.downloadManager.forwarder);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        this.downloadManager.flushPendingMessages();
        // State 3 is set last, after registration and the flush have run.
        this.downloadManager.connectionState = 3;
    }
}
