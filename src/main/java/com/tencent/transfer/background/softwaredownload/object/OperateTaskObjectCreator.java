/*
 * Parcelable creator for SoftBoxUsageInfoOperateTaskObject. createFromParcel hands the parcel to
 * that class's Parcel constructor, which does all the reading, and newArray allocates a typed
 * array of nulls.
 */
package com.tencent.transfer.background.softwaredownload.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a SoftBoxUsageInfoOperateTaskObject back from a parcel.
 */
final class OperateTaskObjectCreator implements Parcelable.Creator<SoftBoxUsageInfoOperateTaskObject> {

    @Override
    public final SoftBoxUsageInfoOperateTaskObject createFromParcel(Parcel in) {
        return new SoftBoxUsageInfoOperateTaskObject(in);
    }

    @Override
    public final SoftBoxUsageInfoOperateTaskObject[] newArray(int size) {
        return new SoftBoxUsageInfoOperateTaskObject[size];
    }
}
