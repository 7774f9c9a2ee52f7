/*
 * Parcelable creator that reads each SoftItem field in a fixed order, so the reads here and the
 * writes in SoftItem.writeToParcel must change together. One field out of step shifts every later
 * value. Booleans travel as bytes and enums as ordinals.
 */
package com.tencent.transfer.background.softwaredownload.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.transfer.background.softwaredownload.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;

/**
 * Rebuilds a SoftItem from a parcel, field for field in the order SoftItem.writeToParcel wrote it.
 */
final class SoftItemCreator implements Parcelable.Creator<SoftItem> {

    @Override
    public SoftItem createFromParcel(Parcel in) {
        SoftItem item = new SoftItem();
        item.name = in.readString();
        item.packageName = in.readString();
        item.versionCode = in.readInt();
        item.versionName = in.readString();
        item.iconUrl = in.readString();
        item.downloadUrl = in.readString();
        item.md5 = in.readString();
        item.rating = in.readFloat();
        item.downloadCount = in.readInt();
        item.fileSize = in.readLong();
        item.category = in.readString();
        item.description = in.readString();
        // Any nonzero byte reads as true, so 1 maps to true and 0 to false.
        item.hasPlugin = in.readByte() != 0;
        item.hasUpdate = in.readByte() != 0;
        item.sortOrder = in.readInt();
        item.status = in.readInt();
        item.author = in.readString();
        item.tag = in.readString();
        item.isFree = in.readByte() != 0;
        item.isRecommended = in.readByte() != 0;
        // The enum comes back by its ordinal, so reordering the DownloadState constants changes
        // the values read, and an out-of-range number throws ArrayIndexOutOfBoundsException.
        item.downloadType = DownloadState.values()[in.readInt()];
        item.visible = in.readByte() != 0;
        item.screenshots = in.readString();
        item.permissions = in.readString();
        item.title = in.readString();
        item.subtitle = in.readString();
        item.developer = in.readString();
        item.sizeText = in.readString();
        item.versionText = in.readString();
        item.publishDate = in.readString();
        item.remark = in.readString();
        // Same ordinal lookup, this time against DownloadItem.Channel.
        item.downloadOrigin = DownloadItem.Channel.values()[in.readInt()];
        return item;
    }

    @Override
    public SoftItem[] newArray(int size) {
        // Gives an array of nulls of the requested size.
        return new SoftItem[size];
    }
}
