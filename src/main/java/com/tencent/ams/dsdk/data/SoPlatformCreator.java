/*
 * Backs SoPlatform.CREATOR: builds instances through the protected Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tencent.ams.dsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class SoPlatformCreator implements Parcelable.Creator<SoPlatform> {
    @Override
    public SoPlatform createFromParcel(Parcel in) {
        return new SoPlatform(in);
    }

    @Override
    public SoPlatform[] newArray(int size) {
        return new SoPlatform[size];
    }
}
