/*
 * Parcelable creator that builds PermissionState objects from a Parcel and makes arrays of a
 * requested size for them.
 */
package com.tencent.qqpim.mpermission.mpermission;

import android.os.Parcel;
import android.os.Parcelable;

final class PermissionStateCreator implements Parcelable.Creator {

    @Override
    public PermissionState createFromParcel(Parcel source) {
        return new PermissionState(source);
    }

    @Override
    public PermissionState[] newArray(int size) {
        return new PermissionState[size];
    }
}
