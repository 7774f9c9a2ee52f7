package com.tencent.securedownload.sdk.access;

/** An app the host asks to download, or that the service reports on. */
public class DownloadItem2 {
    public String name;
    public String url;
    public String iconUrl;
    public long fileSize;
    public String label;
    public String shortcutName;
}
