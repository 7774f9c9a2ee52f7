package com.tencent.securedownload.sdk.common.util;

/** Listener a NetworkLoadTask carries for the one who watches it; not parcelled. */
public interface DownloadListener {
}
