package com.tencent.securedownload.sdk.core.base;

/** What a SecurityDownloadManager tells of its downloads. */
public interface TaskListener {
    void onAllBegin();

    void onSingleBegin(String name);

    void onProgress(String name, long currentSize, long totalSize);

    void onSingleFinish(String name, String path, String pkgName, boolean isWifi);

    void onSingleFail(String path, String pkgName, int failType, String name);

    void onShortcutFinish(ShortcutInfo info);

    /** errorCode 0 when every file came, else the code of the last failure. */
    void onAllFinish(int errorCode, String message);

    void onAlreadyHasTask();
}
