/*
 * Parcelable.Creator for AdDisplayModel: createFromParcel hands the parcel to the AdDisplayModel
 * constructor, and newArray returns an array of nulls.
 */
package com.tencent.qqpim.discovery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AdDisplayModel objects from a Parcel (its CREATOR).
 */
final class AdDisplayModelCreator implements Parcelable.Creator<AdDisplayModel> {

    @Override
    public AdDisplayModel createFromParcel(Parcel in) {
        return new AdDisplayModel(in);
    }

    @Override
    public AdDisplayModel[] newArray(int size) {
        return new AdDisplayModel[size];
    }
}
