/*
 * Builds NetworkChangeObject instances from a parcel through the protected constructor, plus typed
 * arrays of them; it serves as NetworkChangeObject.CREATOR.
 */
package com.tencent.transfer.background.networkchange;

import android.os.Parcel;
import android.os.Parcelable;

final class NetworkChangeObjectCreator implements Parcelable.Creator {

    NetworkChangeObjectCreator() {
    }

    public final NetworkChangeObject[] newArray(final int n) {
        return new NetworkChangeObject[n];
    }

    public final NetworkChangeObject createFromParcel(final Parcel in) {
        return new NetworkChangeObject(in);
    }
}
