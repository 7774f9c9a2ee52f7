/*
 * Plain holder of one shortcut's details, with public fields and no logic. DownloadManagerImpl
 * fills only some fields from a ShortcutItem and leaves the rest at null, false or 0.
 */
package com.tencent.securedownload.sdk.core.base;

/** A desktop shortcut made for a downloaded app. */
public class ShortcutInfo {
    public String packageName;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    public String description;
    public String versionName;
    public String signature;
    public String category;
    public String channel;
    public boolean recommended;
    public String shortcutName;
    public String label;
    public boolean silent;
    public boolean wifiOnly;
    public boolean notify;
    public long fileSize;
    public int sequence;
    public int count;
    public int versionCode;
    public int taskId;
}
