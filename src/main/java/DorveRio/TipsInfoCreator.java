/*
 * Rebuilds TipsInfo objects by passing a Parcel to the TipsInfo Parcel constructor, and allocates
 * typed TipsInfo arrays.
 */
package DorveRio;

import android.os.Parcel;
import android.os.Parcelable;

final class TipsInfoCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new TipsInfo(parcel);
    }

    public final Object[] newArray(int size)
    {
        return new TipsInfo[size];
    }
}
