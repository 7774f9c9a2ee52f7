package com.tencent.transfer.download.exception;

/**
 * A task lacks what a download needs (a key or a url).
 */
public final class InvalidDownloadException extends RuntimeException {

    public InvalidDownloadException(String message) {
        super(message);
    }
}
