package com.tencent.transfer.download.exception;

/**
 * The download queue refused a task.
 */
public final class DownloadQueueException extends RuntimeException {

    public DownloadQueueException(String message) {
        super(message);
    }
}
