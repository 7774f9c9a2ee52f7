/*
 * Recreates AppRecommendPageItemInfo objects from a Parcel and allocates arrays of them, the two
 * operations a Parcelable.Creator supplies.
 */
package com.tencent.transfer.apps.appdownloadpage;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object[] newArray(int size)
  {
    return new AppRecommendPageItemInfo[size];
  }
  
  @Override
  public final Object createFromParcel(Parcel source)
  {
    return new AppRecommendPageItemInfo(source);
  }
}
