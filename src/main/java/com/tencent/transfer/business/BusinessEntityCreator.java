/*
 * Parcelable creator that rebuilds a BusinessEntity from a Parcel through its Parcel constructor
 * and allocates BusinessEntity arrays of the requested size.
 */
package com.tencent.transfer.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商业事件实体创建器
 */
final class BusinessEntityCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new BusinessEntity[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new BusinessEntity(source);
    }

}
