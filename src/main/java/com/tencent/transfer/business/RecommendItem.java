/*
 * Holds one recommended app, either converted from a server entry and serialized inside a cached
 * list, or built from the default asset list. The initializer makes the string fields empty rather
 * than null; extraInfo stays null unless set, and isDefault stays false.
 */
package com.tencent.transfer.business;

import java.io.Serializable;

public final class RecommendItem implements Serializable {
    public int index;
    public long timestamp;

    public String softName;
    public String iconUrl;
    public String appName;
    public long fileSize;
    public String versionName;
    public int versionCode;
    public String packageName;
    public String signature;
    public long updateTime;
    public String description;
    public byte iconData[];
    public boolean isDefault;
    public String extraInfo;

    {
        softName = "";
        iconUrl = "";
        appName = "";
        fileSize = 0L;
        versionName = "";
        versionCode = 0;
        packageName = "";
        signature = "";
        updateTime = 0L;
        description = "";
        iconData = null;
    }
}
