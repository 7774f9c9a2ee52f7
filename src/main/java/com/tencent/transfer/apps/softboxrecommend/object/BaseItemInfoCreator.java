/*
 * Field order lives entirely in BaseItemInfo's Parcel constructor. newArray gives a null-filled
 * array of the requested length, which Parcel fills when it reads typed arrays.
 */
package com.tencent.transfer.apps.softboxrecommend.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BaseItemInfo through its Parcel constructor.
 */
final class BaseItemInfoCreator implements Parcelable.Creator<BaseItemInfo> {

    @Override
    public final BaseItemInfo createFromParcel(Parcel in) {
        return new BaseItemInfo(in);
    }

    @Override
    public final BaseItemInfo[] newArray(int size) {
        return new BaseItemInfo[size];
    }
}
