/*
 * Rebuilds SoInfo objects through its protected Parcel constructor, and allocates arrays of the
 * requested size for SoInfo.CREATOR.
 */
package com.tencent.ams.dsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

class SoInfoCreator implements Parcelable.Creator<SoInfo> {
    @Override
    public SoInfo createFromParcel(Parcel in) {
        return new SoInfo(in);
    }

    @Override
    public SoInfo[] newArray(int size) {
        return new SoInfo[size];
    }
}
