// Stand-in for the maker's ad SDK (AMS) download info, not served: an app to download.
package com.tencent.ams.fusion.widget.downloadcard;

import android.graphics.Bitmap;

public class DownloadInfo {
    private boolean autoDownload;
    private boolean manualInstall;
    private Bitmap appIcon;
    private String appIconUrl;

    public boolean isAutoDownload() { return autoDownload; }
    public boolean isManualInstall() { return manualInstall; }
    public Bitmap getAppIcon() { return appIcon; }
    public String getAppIconUrl() { return appIconUrl; }
}
