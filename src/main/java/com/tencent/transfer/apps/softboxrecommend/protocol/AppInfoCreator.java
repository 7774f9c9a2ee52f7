/*
 * All field reading is left to AppInfo's Parcel constructor. newArray gives a null-filled array of
 * the requested length for Parcel's typed-array reading.
 */
package com.tencent.transfer.apps.softboxrecommend.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a AppInfo through its Parcel constructor.
 */
final class AppInfoCreator implements Parcelable.Creator<AppInfo> {

    @Override
    public final AppInfo createFromParcel(Parcel in) {
        return new AppInfo(in);
    }

    @Override
    public final AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}
