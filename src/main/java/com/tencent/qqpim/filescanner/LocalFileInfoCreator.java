/*
 * Rebuilds LocalFileInfo objects from a Parcel through the parcel constructor and creates typed
 * arrays for them. It is the object behind LocalFileInfo.CREATOR.
 */
package com.tencent.qqpim.filescanner;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalFileInfoCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new LocalFileInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new LocalFileInfo(in);
    }
}
