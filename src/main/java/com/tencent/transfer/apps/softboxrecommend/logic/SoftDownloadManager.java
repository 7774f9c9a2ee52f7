package com.tencent.transfer.apps.softboxrecommend.logic;

import android.content.Context;

import com.tencent.transfer.apps.softboxrecommend.listener.SoftDownloadListener;
import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues the softbox downloads in the app's DownloadManager and hands its events on to a
 * SoftDownloadListener. The listener (a screen) is held weakly; once it is gone this callback
 * leaves the DownloadManager at the next event.
 */
public class SoftDownloadManager implements DownloadCallback2 {
    private final WeakReference<SoftDownloadListener> listenerRef;

    public SoftDownloadManager(Context context, SoftDownloadListener listener) {
        this.listenerRef = new WeakReference<SoftDownloadListener>(listener);
        DownloadManager.getInstance().addCallback(this);
    }

    private SoftDownloadListener listener() {
        SoftDownloadListener listener = listenerRef.get();
        if (listener == null) {
            DownloadManager.getInstance().removeCallback(this);
        }
        return listener;
    }

    public static void add(List<DownloadItem> items) throws DownloadStorageException, DownloadException {
        DownloadManager.getInstance().startDownloadItems(items);
    }

    public static void pause(List<String> keys) {
        DownloadManager.getInstance().pauseDownloads(new ArrayList<String>(keys));
    }

    @Override
    public void onItemAdded(DownloadItem downloadItem) {
    }

    @Override
    public void onItemRemoved(String key) {
        List<String> keys = new ArrayList<String>();
        keys.add(key);
        removeItems(keys);
    }

    @Override
    public void removeItems(List<String> keys) {
        SoftDownloadListener listener = listener();
        if (listener != null) {
            listener.onDelete(keys);
        }
    }

    @Override
    public void onProgress(String key, int progress, long currentSize, long totalSize) {
        SoftDownloadListener listener = listener();
        if (listener != null) {
            listener.onProgress(key, progress, currentSize);
        }
    }

    @Override
    public void onStatusChanged(String key, String state) {
        SoftDownloadListener listener = listener();
        if (listener == null) {
            return;
        }
        switch (DownloadState.valueOf(state)) {
            case START:
            case RUNNING:
                listener.onDownloadStart(key);
                break;
            case FAIL:
                listener.onFail(key);
                break;
            case PAUSE:
                listener.onPause(key);
                break;
            case INSTALL_SUCCESS:
                listener.onInstallSuccess(key);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemFinished(String key) {
        for (DownloadItem item : DownloadManager.getInstance().getAllItems()) {
            if (key.equals(item.key)) {
                SoftDownloadListener listener = listener();
                if (listener != null) {
                    listener.onFinish(key, item.apkPath);
                }
                return;
            }
        }
    }

    @Override
    public void onItemCancelled(String key) {
        SoftDownloadListener listener = listener();
        if (listener != null) {
            listener.onPause(key);
        }
    }

    @Override
    public void onListLoaded(List<DownloadItem> list) {
    }

    @Override
    public void resumeAll() {
    }

    @Override
    public void pauseAll() {
    }
}
