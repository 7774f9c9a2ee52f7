/*
 * Plain data holder for one app row. Its public mutable fields are read and written across the
 * package; checked drives the row's check box, and restored marks items built from restore
 * results.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.transfer.download.object.DownloadItem;

public final class RecommendItem {
    public String appName;
    public boolean checked;
    public String description;
    public String detailId;
    public long fileSize;
    public int flags;
    public boolean installed;
    public byte[] signature;
    public String version;
    public int versionCode;
    public String sourceUrl;
    public long timestamp;
    public String md5;
    public boolean restored = false;
    public String iconUrl;
    public byte[] iconBytes;
    public String iconAssetName;

    public RecommendItem() {
    }

    /**
     * Copies from a DownloadItem with some fields renamed: version takes the category, flags the
     * install attempts, fileSize the current size and signature the payload. A null item leaves
     * every field at its default.
     */
    public RecommendItem(DownloadItem item) {
        if (item != null) {
            this.iconUrl = item.iconUrl;
            this.appName = item.title;
            this.fileSize = item.currentSize;
            this.detailId = item.packageName;
            this.version = item.category;
            this.versionCode = item.versionCode;
            this.sourceUrl = item.apkUrl;
            this.timestamp = item.timestamp;
            this.flags = item.installAttempts;
            this.md5 = item.md5;
            this.signature = item.payload;
        }
    }
}
