/*
 * Creator that lets Android rebuild a PermissionRequestRecord from a Parcel, leaving all reading
 * to that class's Parcel constructor.
 */
package com.tencent.transfer.clean.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PermissionRequestRecord through its Parcel constructor.
 */
final class PermissionRequestRecordCreator implements Parcelable.Creator<PermissionRequestRecord> {

    @Override
    public final PermissionRequestRecord createFromParcel(Parcel in) {
        return new PermissionRequestRecord(in);
    }

    @Override
    public final PermissionRequestRecord[] newArray(int size) {
        // Array factory; its elements start as null.
        return new PermissionRequestRecord[size];
    }
}
