package com.tencent.transfer.background.softwaredownload.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SoftBoxUsageInfoOperateTaskObject from a parcel, in the order its writeToParcel wrote it.
 */
final class OperateTaskObjectCreator implements Parcelable.Creator<SoftBoxUsageInfoOperateTaskObject> {

    @Override
    public SoftBoxUsageInfoOperateTaskObject createFromParcel(Parcel source) {
        return new SoftBoxUsageInfoOperateTaskObject(source);
    }

    @Override
    public SoftBoxUsageInfoOperateTaskObject[] newArray(int size) {
        return new SoftBoxUsageInfoOperateTaskObject[size];
    }
}
