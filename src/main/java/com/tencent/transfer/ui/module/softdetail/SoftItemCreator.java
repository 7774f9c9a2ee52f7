package com.tencent.transfer.ui.module.softdetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SoftItem through its Parcel constructor; newArray serves typed array unmarshalling.
 */
final class SoftItemCreator implements Parcelable.Creator<SoftItem> {
    SoftItemCreator() {
    }

    @Override
    public final SoftItem[] newArray(int size) {
        return new SoftItem[size];
    }

    @Override
    public final SoftItem createFromParcel(Parcel source) {
        return new SoftItem(source);
    }
}
