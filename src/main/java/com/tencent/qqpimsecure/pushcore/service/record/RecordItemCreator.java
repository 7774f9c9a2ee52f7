/*
 * Parcelable creator for RecordItem that rebuilds each item through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.tencent.qqpimsecure.pushcore.service.record;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordItemCreator implements Parcelable.Creator<RecordItem> {
    @Override
    public RecordItem createFromParcel(Parcel in) {
        return new RecordItem(in);
    }

    @Override
    public RecordItem[] newArray(int size) {
        return new RecordItem[size];
    }
}
