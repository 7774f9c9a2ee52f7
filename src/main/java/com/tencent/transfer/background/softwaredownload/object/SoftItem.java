/*
 * Mutable app record for the software lists that can be parceled and sorted by rating. String
 * fields start as empty strings rather than null, and the enum fields start at NORMAL and
 * SOFTBOX_SOFT_LIST. writeToParcel writes the fields in one fixed order, and the reading side
 * behind CREATOR must follow that order field for field.
 */
package com.tencent.transfer.background.softwaredownload.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.transfer.background.softwaredownload.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;

/**
 * App Entity
 */
public class SoftItem implements Parcelable, Comparable {
    public String name = "";
    public String packageName = "";
    public int versionCode;
    public String versionName = "";
    public String iconUrl = "";
    public String downloadUrl = "";
    public String md5 = "";
    public float rating;
    public int downloadCount;
    public long fileSize;
    public String category = "";
    public String description = "";
    public boolean hasPlugin;
    public boolean hasUpdate;
    public int sortOrder;
    public int status;
    public String author = "";
    public String tag = "";
    public boolean isFree;
    public boolean isRecommended;
    /**
     * downloadType and downloadOrigin are written by ordinal, so both must be non-null when the
     * item is parceled, or writeToParcel throws NullPointerException.
     */
    public DownloadState downloadType = DownloadState.NORMAL;
    public DownloadItem.Channel downloadOrigin = DownloadItem.Channel.SOFTBOX_SOFT_LIST; // 下载来源
    public boolean visible = true;
    public String screenshots = "";
    public String permissions = "";
    public long updateTime = 0;

    public String title = "";
    public String subtitle = "";
    public String developer = "";
    public String sizeText = "";
    public String versionText = "";
    public String publishDate = "";
    public String remark = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.md5);
        dest.writeFloat(this.rating);
        dest.writeInt(this.downloadCount);
        dest.writeLong(this.fileSize);
        dest.writeString(this.category);
        dest.writeString(this.description);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasPlugin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasUpdate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.status);
        dest.writeString(this.author);
        dest.writeString(this.tag);
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecommended ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadType.ordinal());
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeString(this.screenshots);
        dest.writeString(this.permissions);

        // Adding or moving a field means writing and reading it at the same position on both
        // sides, including downloadOrigin's ordinal, which comes last.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.developer);
        dest.writeString(this.sizeText);
        dest.writeString(this.versionText);
        dest.writeString(this.publishDate);
        dest.writeString(this.remark);
        dest.writeInt(this.downloadOrigin.ordinal());
    }

    /**
     * The no-argument constructor leaves every field at its declared default.
     */
    public SoftItem() {}

    @Override
    public int compareTo(Object other) {
        // Higher rating sorts first: 4.5 against 3.0 returns -1, 3.0 against 4.5 returns 1, and
        // equal ratings return 0. An argument that is not a SoftItem throws ClassCastException.
        return this.rating > ((SoftItem) (other)).rating ? -1 : (this.rating == ((SoftItem) (other)).rating) ? 0 : 1;
    }

    public static final Creator<SoftItem> CREATOR = new SoftItemCreator();
}
