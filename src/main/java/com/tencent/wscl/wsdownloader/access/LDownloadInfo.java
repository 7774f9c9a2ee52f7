package com.tencent.wscl.wsdownloader.access;

/**
 * One file to download: where it comes from, where it is saved and the name shown for it.
 */
public class LDownloadInfo {
    public String url;
    public String savePath;
    public String names;
}
