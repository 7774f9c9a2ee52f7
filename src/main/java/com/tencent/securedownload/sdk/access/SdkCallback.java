package com.tencent.securedownload.sdk.access;

/** The host's listener of a SecureDownloader; see SdkCallbackEvent for the event types. */
public interface SdkCallback {
    void onEvent(SdkCallbackEvent event);
}
