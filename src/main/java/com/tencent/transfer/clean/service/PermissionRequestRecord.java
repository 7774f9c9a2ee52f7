/*
 * One parcelable record of two timestamp and count pairs, the current one and the previous one.
 * The Parcel constructor reads long, int, long, int, the same order writeToParcel writes them.
 */
package com.tencent.transfer.clean.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限请求记录
 *
 */
public class PermissionRequestRecord implements Parcelable {

    public static final Parcelable.Creator<PermissionRequestRecord> CREATOR = new PermissionRequestRecordCreator();

    /**
     * 记录时间戳
     */
    private long timestamp;
    /**
     * 记录时间段内，弹窗出现的次数
     */
    private int count;

    /**
     * 上一个记录时间戳
     */
    private long lastTimestamp;
    /**
     * 上一个记录时间段内，弹窗出现的次数
     */
    private int lastCount;

    /**
     * The read order must match writeToParcel. Reordering either side would mix up the timestamps
     * and the counts.
     */
    public PermissionRequestRecord(Parcel in) {
        timestamp = in.readLong();
        count = in.readInt();
        lastTimestamp = in.readLong();
        lastCount = in.readInt();
    }

    public PermissionRequestRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(count);
        dest.writeLong(lastTimestamp);
        dest.writeInt(lastCount);
    }

}
