// Stand-in for the maker's X5 web-view engine, not served: DownloadListener, only what the project calls.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
