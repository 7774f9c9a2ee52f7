/*
 * Base for pushed commands that carry a nullable priority and sequence and can be parcelled and
 * sorted. writeToParcel and the Parcel constructor must both keep priority before sequence,
 * because subclasses read their own fields after these.
 */
package com.tencent.transfer.common.cloudcmd.softupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ordered by sequence, or by priority when both sequences are 0.
 */
public class PushNotifyBase implements Parcelable, Comparable {
    public PushNotifyBase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Object object) {
        // Throws ClassCastException when the argument is not a PushNotifyBase.
        PushNotifyBase other = (PushNotifyBase) object;

        // 序列号为0时按优先级比较
        if (sequence != null && sequence == 0 && other.sequence != null && other.sequence == 0) {
            return compareNullable(priority, other.priority);
        }

        // Two sequences of 0 fall back to comparing priority. Sequences 0 and 5 compare by
        // sequence, so the first sorts earlier.
        return compareNullable(sequence, other.sequence);
    }

    /**
     * Puts null before any value and treats two nulls as equal.
     */
    private static <T extends Comparable<T>> int compareNullable(T a, T b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.priority);
        parcel.writeValue(this.sequence);
    }

    protected PushNotifyBase(Parcel parcel) {
        priority = (Integer) parcel.readValue(Integer.class.getClassLoader());
        sequence = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    /**
     * 优先级
     */
    public Integer priority;

    /**
     * CMD 序列号
     */
    public Long sequence;
}
