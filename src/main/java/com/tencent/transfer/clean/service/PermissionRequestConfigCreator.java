/*
 * Rebuilds a PermissionRequestConfig from a Parcel: the int array goes to the constructor, then
 * each remaining field is read in turn.
 */
package com.tencent.transfer.clean.service;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PermissionRequestConfig back in the order writeToParcel wrote it.
 */
final class PermissionRequestConfigCreator implements Parcelable.Creator<PermissionRequestConfig> {

    @Override
    public final PermissionRequestConfig createFromParcel(Parcel in) {
        PermissionRequestConfig config = new PermissionRequestConfig(in.createIntArray());
        config.requestType = in.readInt();
        // Booleans travel as bytes, and any nonzero byte means true.
        config.showDialog = in.readByte() != 0;
        config.showRationale = in.readByte() != 0;
        // Read with Bitmap's class loader so the parcelled icon can be instantiated.
        config.icon = in.readParcelable(Bitmap.class.getClassLoader());
        config.title = in.readString();
        config.message = in.readString();
        config.positiveText = in.readString();
        config.negativeText = in.readString();
        config.requestCode = in.readInt();
        config.finishOnDeny = in.readByte() != 0;
        config.cancelable = in.readByte() != 0;
        return config;
    }

    @Override
    public final PermissionRequestConfig[] newArray(int size) {
        // Array factory required by Parcelable.Creator; its elements start as null.
        return new PermissionRequestConfig[size];
    }
}
