/*
 * Parcelable.Creator for AdRequestData: createFromParcel passes the parcel to the AdRequestData
 * constructor, and newArray returns an array of nulls.
 */
package com.tencent.qqpim.discovery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AdRequestData objects from a Parcel (its CREATOR).
 */
final class AdRequestDataCreator implements Parcelable.Creator<AdRequestData> {

    @Override
    public AdRequestData createFromParcel(Parcel in) {
        return new AdRequestData(in);
    }

    @Override
    public AdRequestData[] newArray(int size) {
        return new AdRequestData[size];
    }
}
