package com.tencent.securedownload.sdk.ui;

import com.tencent.securedownload.sdk.access.SdkCallback;
import com.tencent.securedownload.sdk.access.SdkCallbackEvent;

/** Lets the alarm's downloader go once the service has finished every download (event 8). */
class AlarmSdkCallback implements SdkCallback {
    private final AlarmReceiver receiver;

    AlarmSdkCallback(AlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onEvent(SdkCallbackEvent event) {
        if (event.type == 8) {
            AlarmReceiver.releaseDownloader(receiver);
        }
    }
}
