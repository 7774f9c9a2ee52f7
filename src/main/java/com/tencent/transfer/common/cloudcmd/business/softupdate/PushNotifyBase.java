/*
 * Orders and parcels push notifications by an Integer index and a Long timestamp, which subclasses
 * extend with their own fields.
 */
package com.tencent.transfer.common.cloudcmd.business.softupdate;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotifyBase implements Parcelable, Comparable {
    public Integer index;
    public Long timestamp;

    public PushNotifyBase() {
    }

    @Override
    public int compareTo(Object another) {
        PushNotifyBase source = (PushNotifyBase) another;
        // Timestamps are unboxed for the zero test, and index decides only when both are 0; for
        // example, (index 2, ts 0) against (index 5, ts 0) gives a negative result.
        if (0 == timestamp && 0 == source.timestamp) {
            return index.compareTo(source.index);
        }
        return timestamp.compareTo(source.timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(index);
        dest.writeValue(timestamp);
    }

    protected PushNotifyBase(Parcel in) {
        index = (Integer) in.readValue(Integer.class.getClassLoader());
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

}
