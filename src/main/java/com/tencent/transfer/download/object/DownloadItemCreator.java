/*
 * Rebuilds DownloadItem objects from a Parcel through its protected constructor, and makes
 * DownloadItem arrays of the requested size for Android unmarshalling.
 */
package com.tencent.transfer.download.object;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadItemCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int size)
    {
        return new DownloadItem[size];
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new DownloadItem(source);
    }
}
