/*
 * Serves as TabInfo.CREATOR, rebuilding each TabInfo through its Parcel constructor and giving
 * typed TabInfo arrays.
 */
package com.tencent.transfer.apps.file;

import android.os.Parcel;
import android.os.Parcelable;

final class TabInfoCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new TabInfo[size];    
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {    
        return new TabInfo(parcel);    
    }
}
