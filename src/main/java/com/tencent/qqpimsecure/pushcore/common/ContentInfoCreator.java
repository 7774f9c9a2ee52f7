/*
 * Parcelable creator that rebuilds a ContentInfo through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package com.tencent.qqpimsecure.pushcore.common;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentInfoCreator implements Parcelable.Creator<ContentInfoForPush.ContentInfo> {
    @Override
    public ContentInfoForPush.ContentInfo createFromParcel(Parcel in) {
        return new ContentInfoForPush.ContentInfo(in);
    }

    @Override
    public ContentInfoForPush.ContentInfo[] newArray(int size) {
        return new ContentInfoForPush.ContentInfo[size];
    }
}
