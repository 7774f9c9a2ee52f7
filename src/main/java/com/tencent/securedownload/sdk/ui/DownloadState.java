package com.tencent.securedownload.sdk.ui;

/** How the download of one package stands. */
class DownloadState {
    enum State {
        DOWNLOADING, SUCCESS, FAIL
    }

    State state = State.DOWNLOADING;
    String path;
    int progress;
}
