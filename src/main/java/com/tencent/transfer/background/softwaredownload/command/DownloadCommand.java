package com.tencent.transfer.background.softwaredownload.command;

/**
 * One request from the binder to QQPimDownloadService's task loop: data holds the task id or
 * directory, extra the list or callback that goes with the type.
 */
public final class DownloadCommand {
    public CommandType type;
    public Object data;
    public Object extra;
}
