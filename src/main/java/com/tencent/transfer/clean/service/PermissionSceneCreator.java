/*
 * Creator that lets Android rebuild a PermissionScene from a Parcel, leaving all reading to that
 * class's Parcel constructor.
 */
package com.tencent.transfer.clean.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PermissionScene through its Parcel constructor.
 */
final class PermissionSceneCreator implements Parcelable.Creator<PermissionScene> {

    @Override
    public final PermissionScene createFromParcel(Parcel in) {
        return new PermissionScene(in);
    }

    @Override
    public final PermissionScene[] newArray(int size) {
        // Array factory; its elements start as null.
        return new PermissionScene[size];
    }
}
