package com.tencent.transfer.apps.softboxrecommend.logic;

import android.content.Context;

import com.tencent.transfer.apps.softboxrecommend.listener.SoftDownloadListener;
import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the softbox downloads in the app's DownloadManager and hands its events on to a
 * SoftDownloadListener.
 */
public class SoftDownloadManager implements DownloadCallback2 {
    private final SoftDownloadListener listener;

    public SoftDownloadManager(Context context, SoftDownloadListener listener) {
        this.listener = listener;
        DownloadManager.getInstance().addCallback(this);
    }

    public static void add(List<DownloadItem> items) throws DownloadStorageException, DownloadException {
        DownloadManager.getInstance().startDownloadItems(items);
    }

    public static void pause(List<String> keys) {
        DownloadManager.getInstance().pauseDownloads(new ArrayList<String>(keys));
    }

    /** Stops handing events on, for a screen that is closing. */
    public void release() {
        DownloadManager.getInstance().removeCallback(this);
    }

    @Override
    public void onItemAdded(DownloadItem downloadItem) {
    }

    @Override
    public void onItemRemoved(String key) {
        List<String> keys = new ArrayList<String>();
        keys.add(key);
        listener.onDelete(keys);
    }

    @Override
    public void removeItems(List<String> keys) {
        listener.onDelete(keys);
    }

    @Override
    public void onProgress(String key, int progress, long currentSize, long totalSize) {
        listener.onProgress(key, progress, currentSize);
    }

    @Override
    public void onStatusChanged(String key, String state) {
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
                listener.onFinish(key, item.apkPath);
                return;
            }
        }
    }

    @Override
    public void onItemCancelled(String key) {
        listener.onPause(key);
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
