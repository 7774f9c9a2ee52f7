package com.tencent.securedownload.sdk.access;

import android.content.Context;

import java.util.List;

/** The host's side of the secure-download service. */
public interface SecureDownloader {
    void init(Context context);

    void setRetryEnabled(boolean enabled);

    void setCallback(SdkCallback callback);

    /** Downloads the apps into saveDir; with delayInstall they are not installed at once. */
    void download(List<DownloadItem2> items, String saveDir, boolean delayInstall);

    /** Asks again for the downloads that have not finished yet. */
    void request();

    void release();
}
