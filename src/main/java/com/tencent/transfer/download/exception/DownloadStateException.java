package com.tencent.transfer.download.exception;

/**
 * A task is in a state that does not allow the request.
 */
public final class DownloadStateException extends RuntimeException {

    public DownloadStateException(String message) {
        super(message);
    }
}
