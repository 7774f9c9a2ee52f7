package com.tencent.transfer.download.exception;

/**
 * A task could not be started.
 */
public final class DownloadTaskException extends RuntimeException {

    public DownloadTaskException(String message) {
        super(message);
    }
}
