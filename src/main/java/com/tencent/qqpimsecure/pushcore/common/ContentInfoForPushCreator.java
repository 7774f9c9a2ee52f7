/*
 * Parcelable creator for ContentInfoForPush: it hands the Parcel to the class's Parcel constructor
 * and allocates typed arrays.
 */
package com.tencent.qqpimsecure.pushcore.common;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentInfoForPushCreator implements Parcelable.Creator<ContentInfoForPush> {
    @Override
    public ContentInfoForPush createFromParcel(Parcel in) {
        return new ContentInfoForPush(in);
    }

    @Override
    public ContentInfoForPush[] newArray(int size) {
        return new ContentInfoForPush[size];
    }
}
