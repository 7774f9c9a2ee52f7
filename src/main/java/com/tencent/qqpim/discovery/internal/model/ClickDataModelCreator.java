/*
 * Parcelable.Creator for ClickDataModel: createFromParcel hands the parcel to the ClickDataModel
 * constructor, and newArray returns an array of nulls.
 */
package com.tencent.qqpim.discovery.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ClickDataModel objects from a Parcel (its CREATOR).
 */
final class ClickDataModelCreator implements Parcelable.Creator<ClickDataModel> {

    @Override
    public ClickDataModel createFromParcel(Parcel in) {
        return new ClickDataModel(in);
    }

    @Override
    public ClickDataModel[] newArray(int size) {
        return new ClickDataModel[size];
    }
}
