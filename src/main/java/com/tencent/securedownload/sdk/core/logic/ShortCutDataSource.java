/*
 * Wraps a DownloadManagerImpl for one shortcut app and serves as its TaskListener. download
 * initialises it on the save file's folder and starts a single-file task. Progress, single success
 * and single failure then become DownloadStatusInfo objects for the DownloadCallback, and the
 * other events are ignored. Call download before any events arrive, so that packageName is set.
 */
package com.tencent.securedownload.sdk.core.logic;

import android.content.Context;

import com.tencent.securedownload.sdk.common.exception.StorageUnavailableException;
import com.tencent.securedownload.sdk.core.base.ShortcutInfo;
import com.tencent.securedownload.sdk.core.base.TaskListener;
import com.tencent.securedownload.sdk.core.download.DownloadCallback;
import com.tencent.securedownload.sdk.core.download.DownloadStatusInfo;
import com.tencent.securedownload.sdk.core.impl.DownloadManagerImpl;

import java.io.File;
import java.util.Collections;

/** Downloads a shortcut's app, telling a DownloadCallback how it goes. */
public class ShortCutDataSource implements TaskListener {
    private final DownloadCallback callback;
    private final DownloadManagerImpl downloader = new DownloadManagerImpl();
    /**
     * Set by download and stamped on every status posted after that; null until then.
     */
    private String packageName;

    public ShortCutDataSource(DownloadCallback callback) {
        this.callback = callback;
        // Registering here means events reach post as soon as a task starts.
        downloader.setListener(this);
    }

    /** Downloads url to savePath; false when its folder can't be written. */
    public boolean download(Context context, String url, String savePath, String packageName) {
        this.packageName = packageName;
        File file = new File(savePath);
        try {
            // An init failure comes as StorageUnavailableException and turns into a false return
            // before any task starts.
            downloader.init(context, file.getParent(), false);
        } catch (StorageUnavailableException e) {
            return false;
        }
        // The task holds one entry mapping the file name to the url, so for savePath /a/b/app.apk
        // it downloads app.apk into /a/b.
        downloader.startTask(Collections.singletonMap(file.getName(), url), file.getParent(), "", 0, packageName,
                null, null, null);
        return true;
    }

    public void stop() {
        downloader.stop();
    }

    private void post(DownloadStatusInfo.Status status, String path, long current, long total) {
        DownloadStatusInfo info = new DownloadStatusInfo();
        info.status = status.toInt();
        info.packageName = packageName;
        info.filePath = path;
        info.currentSize = current;
        info.totalSize = total;
        callback.onStatus(info);
    }

    @Override
    public void onProgress(String name, long currentSize, long totalSize) {
        // A negative total is posted as 0, so a receiver never sees totalSize below zero.
        post(DownloadStatusInfo.Status.STATUS_PROCESS, null, currentSize, Math.max(totalSize, 0));
    }

    @Override
    public void onSingleFinish(String name, String path, String pkgName, boolean isWifi) {
        post(DownloadStatusInfo.Status.STATUS_SINGLE_FINSH, path, 0, 0);
    }

    @Override
    public void onSingleFail(String path, String pkgName, int failType, String name) {
        post(DownloadStatusInfo.Status.STATUS_SINGLE_FAILED, path, 0, 0);
    }

    @Override
    public void onAllBegin() {
    }

    @Override
    public void onSingleBegin(String name) {
    }

    @Override
    public void onShortcutFinish(ShortcutInfo info) {
    }

    @Override
    public void onAllFinish(int errorCode, String message) {
    }

    @Override
    public void onAlreadyHasTask() {
    }
}
