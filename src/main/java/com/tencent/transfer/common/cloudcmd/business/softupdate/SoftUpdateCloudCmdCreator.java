package com.tencent.transfer.common.cloudcmd.business.softupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds SoftUpdateCloudCmd from a parcel through its protected constructor, which is reachable
 * because both share a package.
 */
final class SoftUpdateCloudCmdCreator implements Parcelable.Creator<SoftUpdateCloudCmd> {

    @Override
    public final SoftUpdateCloudCmd[] newArray(int size) {
        return new SoftUpdateCloudCmd[size];
    }

    @Override
    public final SoftUpdateCloudCmd createFromParcel(Parcel source) {
        return new SoftUpdateCloudCmd(source);
    }
}
