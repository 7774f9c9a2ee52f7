package com.tencent.securedownload.sdk.common.exception;

/** A setting could not be read as the type asked for. */
public class SettingsException extends Exception {
    public SettingsException(Throwable cause) {
        super(cause);
    }
}
