/*
 * Lets the platform rebuild NotificationBundle objects from a parcel through their Parcel
 * constructor, and size arrays of them for typed-array reads.
 */
package com.tencent.qqpimsecure.pushcore.api.handle;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationBundleCreator implements Parcelable.Creator<NotificationBundle> {
    @Override
    public NotificationBundle createFromParcel(Parcel in) {
        return new NotificationBundle(in);
    }

    @Override
    public NotificationBundle[] newArray(int size) {
        return new NotificationBundle[size];
    }
}
