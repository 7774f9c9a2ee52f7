/*
 * Bridges DownloadManager's DownloadCallback2 events to one SoftDownloadListener. The constructor
 * registers the instance, and every forwarding method first fetches the listener through
 * listener() and drops the event when it returns null. The static add and pause helpers send
 * commands to the same DownloadManager instance without needing a listener. Both removal callbacks
 * end in onDelete with a key list.
 */
package com.tencent.transfer.apps.softboxrecommend.logic;

import android.content.Context;

import com.tencent.transfer.apps.softboxrecommend.listener.SoftDownloadListener;
import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadStorageException;
import com.tencent.transfer.download.object.DownloadItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues the softbox downloads in the app's DownloadManager and hands its events on to a
 * SoftDownloadListener. The listener (a screen) is held weakly; once it is gone this callback
 * leaves the DownloadManager at the next event.
 */
public class SoftDownloadManager implements DownloadCallback2 {
    /**
     * Weak so that being registered with the DownloadManager instance does not by itself keep a
     * closed screen reachable.
     */
    private final WeakReference<SoftDownloadListener> listenerRef;

    /**
     * Registration happens here and is undone only inside listener(), once the listener has been
     * collected.
     */
    public SoftDownloadManager(Context context, SoftDownloadListener listener) {
        this.listenerRef = new WeakReference<SoftDownloadListener>(listener);
        DownloadManager.getInstance().addCallback(this);
    }

    /**
     * Returns the listener or null; on null it also unregisters this callback, so every caller
     * must null-check and skip the event.
     */
    private SoftDownloadListener listener() {
        SoftDownloadListener listener = listenerRef.get();
        if (listener == null) {
            DownloadManager.getInstance().removeCallback(this);
        }
        return listener;
    }

    /**
     * Storage and other download failures reach the caller as the declared exceptions.
     */
    public static void add(List<DownloadItem> items) throws DownloadStorageException, DownloadException {
        DownloadManager.getInstance().startDownloadItems(items);
    }

    /**
     * A copy of the keys is handed over, not the caller's own list.
     */
    public static void pause(List<String> keys) {
        DownloadManager.getInstance().pauseDownloads(new ArrayList<String>(keys));
    }

    /**
     * Additions are not reported; onDownloadStart is sent only from onItemCancelled's state check.
     */
    @Override
    public void onItemAdded(DownloadItem downloadItem) {
    }

    @Override
    public void onItemRemoved(String key) {
        // The single key is wrapped in a one-element list so both removal paths reach onDelete the
        // same way.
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
            // Only currentSize is passed on as the size; totalSize is not forwarded.
            listener.onProgress(key, progress, currentSize);
        }
    }

    /** A finished download and its file. */
    @Override
    public void onStatusChanged(String key, String filePath) {
        SoftDownloadListener listener = listener();
        if (listener != null) {
            listener.onFinish(key, filePath);
        }
    }

    /** A paused download. */
    @Override
    public void onItemFinished(String key) {
        SoftDownloadListener listener = listener();
        if (listener != null) {
            listener.onPause(key);
        }
    }

    /** Any other change of state: the item's state tells which. */
    @Override
    public void onItemCancelled(String key) {
        // Each item is checked for a matching key and its state is read. listener() is called per
        // item, so a collected listener unregisters the callback and skips the remaining items.
        // Any state other than the four listed cases reports nothing.
        for (DownloadItem item : DownloadManager.getInstance().getAllItems()) {
            SoftDownloadListener listener = listener();
            if (listener == null || !key.equals(item.key)) {
                continue;
            }
            switch (item.state) {
                case START:
                case RUNNING:
                    listener.onDownloadStart(key);
                    break;
                case FAIL:
                    listener.onFail(key);
                    break;
                case INSTALL_SUCCESS:
                    listener.onInstallSuccess(key);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * List loads and the bulk resume and pause events are not forwarded to the listener.
     */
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
