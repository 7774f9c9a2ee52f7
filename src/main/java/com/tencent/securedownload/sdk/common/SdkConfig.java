package com.tencent.securedownload.sdk.common;

/** Switches of the secure-download service. */
public final class SdkConfig {
    /** Whether a finished app download is installed at once; the caller turns it off to install later. */
    public static boolean installEnabled = true;
    public static boolean debugEnabled = false;

    private SdkConfig() {
    }
}
