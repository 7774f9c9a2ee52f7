/*
 * Checks download task lists and hands them to DownloadManager.addTasks; the three add methods
 * share the checks of addDownloadTasks and differ only in the exception they throw for bad input.
 */
package com.tencent.transfer.download;

import com.tencent.transfer.download.exception.DownloadException;
import com.tencent.transfer.download.exception.DownloadQueueException;
import com.tencent.transfer.download.exception.DownloadTaskException;
import com.tencent.transfer.download.exception.InvalidDownloadException;
import com.tencent.transfer.download.object.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommendation screens' door to DownloadManager: checks the tasks before handing them on.
 */
public final class DownloadCenter {

    private static DownloadCenter instance;

    public static synchronized DownloadCenter getInstance() {
        if (instance == null) {
            instance = new DownloadCenter();
        }
        return instance;
    }

    public static boolean isTaskExists(String key) {
        return DownloadManager.getInstance().containsTask(key);
    }

    public List<DownloadItem> getDownloadItems() {
        return DownloadManager.getInstance().getDownloadItems();
    }

    /** Queues the tasks; each needs a key and a url. */
    public void addDownloadTasks(ArrayList<DownloadItem> items) throws InvalidDownloadException, DownloadQueueException {
        if (items == null || items.isEmpty()) {
            throw new DownloadQueueException("no task");
        }
        for (DownloadItem item : items) {
            // Every item is checked before any is queued, so one item lacking a key or url rejects
            // the whole list and nothing is added.
            if (item == null || item.key == null || item.key.length() == 0 || item.apkUrl == null || item.apkUrl.length() == 0) {
                throw new InvalidDownloadException("task without key or url");
            }
        }
        // addTasks skips keys already known and makes no storage check.
        DownloadManager.getInstance().addTasks(items);
    }

    public void addTasks(ArrayList<DownloadItem> items) throws DownloadException {
        // Null gets a plain DownloadException here; an empty list still reaches addDownloadTasks
        // and gets DownloadQueueException.
        if (items == null) {
            throw new DownloadException();
        }
        addDownloadTasks(items);
    }

    public void startDownload(ArrayList<DownloadItem> items) throws DownloadTaskException {
        try {
            addDownloadTasks(items);
        } catch (RuntimeException e) {
            // Only the message of an unchecked exception is kept; its cause is dropped.
            throw new DownloadTaskException(e.getMessage());
        }
    }
}
