/*
 * All field reading is left to TopicInfo's Parcel constructor. newArray gives a null-filled array
 * of the requested length for Parcel's typed-array reading.
 */
package com.tencent.transfer.apps.softboxrecommend.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TopicInfo through its Parcel constructor.
 */
final class TopicInfoCreator implements Parcelable.Creator<TopicInfo> {

    @Override
    public final TopicInfo createFromParcel(Parcel in) {
        return new TopicInfo(in);
    }

    @Override
    public final TopicInfo[] newArray(int size) {
        return new TopicInfo[size];
    }
}
