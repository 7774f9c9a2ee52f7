/*
 * Parcelable creator for TabInfo: createFromParcel rebuilds one through TabInfo's Parcel
 * constructor, and newArray makes the typed array Android uses for parcelled arrays.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class TabInfoCreator
    implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int size)
    {
        // The array holds size nulls.
        return new TabInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new TabInfo(parcel);
    }

    TabInfoCreator()
    {
    }
}
