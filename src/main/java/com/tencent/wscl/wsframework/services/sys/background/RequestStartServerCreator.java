/*
 * Rebuilds RequestStartServer objects from a Parcel through their Parcel constructor and creates
 * typed arrays; RequestStartServer.CREATOR holds an instance of it.
 */
package com.tencent.wscl.wsframework.services.sys.background;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestStartServerCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new RequestStartServer[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RequestStartServer(parcel);
    }
}
