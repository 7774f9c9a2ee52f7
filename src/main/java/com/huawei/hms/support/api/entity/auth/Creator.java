/*
 * Rebuilds Scope objects from a Parcel and allocates Scope arrays, as Android's Parcelable
 * unmarshalling requires.
 */
package com.huawei.hms.support.api.entity.auth;

import android.os.Parcel;
import android.os.Parcelable;

class Creator implements Parcelable.Creator<Scope> {
    @Override
    public Scope createFromParcel(Parcel parcel) {
        return new Scope(parcel);
    }

    @Override
    public Scope[] newArray(int size) {
        return new Scope[size];
    }
}
