package com.tencent.transfer.ui.module.softdetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RcmAppInfo through its Parcel constructor; newArray serves typed array unmarshalling.
 */
final class RcmAppInfoCreator implements Parcelable.Creator<RcmAppInfo> {
    RcmAppInfoCreator() {
    }

    @Override
    public final RcmAppInfo[] newArray(int size) {
        return new RcmAppInfo[size];
    }

    @Override
    public final RcmAppInfo createFromParcel(Parcel source) {
        return new RcmAppInfo(source);
    }
}
