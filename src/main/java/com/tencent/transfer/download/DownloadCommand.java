/*
 * Carries one request from the service binder to its worker thread. action holds an ACTION_ code,
 * taskKey holds an id or a directory, and payload holds a list or a callback.
 */
package com.tencent.transfer.download;

public final class DownloadCommand {
    public static final int ACTION_SETUP_DOWNLOAD_LISTENER = 1;
    public static final int ACTION_PAUSE_TASKS = 3;
    public static final int ACTION_DOWNLOAD_TASKS = 2;
    public static final int ACTION_CANCEL_TASK = 4;
    public static final int ACTION_SET_DIR = 0;

    public int action;
    public String taskKey;
    public Object payload;
}
