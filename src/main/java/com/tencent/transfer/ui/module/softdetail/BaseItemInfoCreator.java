/*
 * Parcelable creator for BaseItemInfo: createFromParcel passes the parcel to the BaseItemInfo
 * parcel constructor, and newArray returns a typed array of the requested size.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseItemInfoCreator implements Parcelable.Creator {
    BaseItemInfoCreator() {
    }

    @Override
    public final BaseItemInfo[] newArray(int size) {
        return new BaseItemInfo[size];
    }

    @Override
    public final BaseItemInfo createFromParcel(Parcel source) {
        return new BaseItemInfo(source);
    }
}
