/*
 * Serves as SoftUpdateCloudCmd's CREATOR: it rebuilds instances from a Parcel and makes arrays of
 * that type.
 */
package com.tencent.transfer.common.cloudcmd.softupdate;

import android.os.Parcel;
import android.os.Parcelable;

final class SoftUpdateCloudCmdCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new SoftUpdateCloudCmd[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new SoftUpdateCloudCmd(source);
    }
}
