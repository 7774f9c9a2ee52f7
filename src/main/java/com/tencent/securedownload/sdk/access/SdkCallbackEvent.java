package com.tencent.securedownload.sdk.access;

import java.util.List;

/**
 * One event of the download service: 1 all begin, 2/3 command list begin/end, 4 one begins,
 * 5 progress, 6 one finished, 7 shortcut to show, 8 all finished, 9 one failed, 10 download list,
 * 11 a download already runs.
 */
public class SdkCallbackEvent {
    public int type;
    public long errorCode;
    public String debugMsg;
    public String appName;
    public String label;
    public long currentSize;
    public long allSize;
    public List<DownloadItem2> commands;
    public List<DownloadItem2> downloadItems;
}
