// Stand-in for the maker's ad SDK (AMS), not served: DownloadInfo, only what the project calls.
package com.tencent.ams.fusion.widget.downloadcard;

public class DownloadInfo {

    public Object isAutoDownload() { return null; }

    public Object isManualInstall() { return null; }

    public Object getAppIcon() { return null; }

    public Object getAppIconUrl() { return null; }
}
