package com.tencent.transfer.background.softwaredownload.download.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DownloadItem from a parcel, in the order its writeToParcel wrote it.
 */
final class DownloadItemCreator implements Parcelable.Creator<DownloadItem> {

    @Override
    public DownloadItem createFromParcel(Parcel source) {
        return new DownloadItem(source);
    }

    @Override
    public DownloadItem[] newArray(int size) {
        return new DownloadItem[size];
    }
}
