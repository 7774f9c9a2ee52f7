package com.tencent.transfer.background.softwaredownload.command;

/**
 * What a DownloadCommand asks QQPimDownloadService's task loop to do.
 */
public enum CommandType {
    SET_FILE_DIR, REGISTER, DOWNLOAD_FILE, PAUSE, CANCEL
}
