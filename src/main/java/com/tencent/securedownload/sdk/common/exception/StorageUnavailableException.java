package com.tencent.securedownload.sdk.common.exception;

/** The download folder can't be made or written (no storage card). */
public class StorageUnavailableException extends Exception {
    public StorageUnavailableException(String message) {
        super(message);
    }
}
