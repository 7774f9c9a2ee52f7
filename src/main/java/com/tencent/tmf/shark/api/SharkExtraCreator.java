package com.tencent.tmf.shark.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SharkExtra from the map written into a Parcel.
 */
final class SharkExtraCreator implements Parcelable.Creator<SharkExtra> {

    @Override
    public SharkExtra createFromParcel(Parcel in) {
        return SharkExtra.fromParcel(in);
    }

    @Override
    public SharkExtra[] newArray(int size) {
        return new SharkExtra[size];
    }
}
