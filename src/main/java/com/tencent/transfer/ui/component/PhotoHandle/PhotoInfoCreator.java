/*
 * Each parcel is read by QuickPhotoInfo's parcel constructor; newArray returns an array of the
 * given size whose entries are all null.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a QuickPhotoInfo from its parcel.
 */
final class PhotoInfoCreator implements Parcelable.Creator<QuickPhotoInfo> {

    @Override
    public QuickPhotoInfo createFromParcel(Parcel in) {
        return new QuickPhotoInfo(in);
    }

    @Override
    public QuickPhotoInfo[] newArray(int size) {
        return new QuickPhotoInfo[size];
    }
}
