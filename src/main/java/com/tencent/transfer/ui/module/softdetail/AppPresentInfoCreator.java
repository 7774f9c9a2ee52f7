/*
 * Parcelable creator for AppPresentInfo: createFromParcel hands the parcel to the AppPresentInfo
 * parcel constructor, and newArray allocates a typed array of the requested size.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.os.Parcel;
import android.os.Parcelable;

final class AppPresentInfoCreator implements Parcelable.Creator {
    AppPresentInfoCreator() {
    }

    @Override
    public final AppPresentInfo[] newArray(int size) {
        return new AppPresentInfo[size];
    }

    @Override
    public final AppPresentInfo createFromParcel(Parcel source) {
        return new AppPresentInfo(source);
    }
}
