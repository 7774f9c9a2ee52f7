/*
 * Lets Android rebuild TimeCtrl objects from a Parcel through the Parcel constructor, and allocate
 * typed TimeCtrl arrays.
 */
package DorveRio;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeCtrlCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new TimeCtrl(parcel);
    }

    public final Object[] newArray(int size)
    {
        return new TimeCtrl[size];
    }
}
