/*
 * Value object for one business event that can be written to and read from a Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must be
 * changed together.
 */
package com.tencent.transfer.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商业事件实体: one business event as stored in the business table and handed to
 * BusinessIntentService in an intent.
 */
public final class BusinessEntity implements Parcelable {

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so it must
     * keep that name.
     */
    public static final Parcelable.Creator CREATOR = new BusinessEntityCreator();

    /**
     * Neither constructor sets id; it stays 0 unless assigned, and it is parcelled along with the
     * rest.
     */
    public int id;
    public int type;
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;
    public long fileSize;
    public String url;
    public long categoryId;
    public int pos;
    public String channelId;
    public byte[] extendInfo;

    public BusinessEntity() {
    }

    public BusinessEntity(int type, String appName, String packageName, String versionName, int versionCode, long fileSize,
            String url, long categoryId, int pos, String channelId, byte[] extendInfo) {
        this.type = type;
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.fileSize = fileSize;
        this.url = url;
        this.categoryId = categoryId;
        this.pos = pos;
        this.channelId = channelId;
        this.extendInfo = extendInfo;
    }

    BusinessEntity(Parcel source) {
        // Reads must mirror writeToParcel one for one; swapping an int and a long here would
        // misread every later field.
        id = source.readInt();
        type = source.readInt();
        appName = source.readString();
        packageName = source.readString();
        versionName = source.readString();
        versionCode = source.readInt();
        fileSize = source.readLong();
        url = source.readString();
        categoryId = source.readLong();
        pos = source.readInt();
        channelId = source.readString();
        // createByteArray returns null when null was written, so a missing extendInfo survives the
        // round trip.
        extendInfo = source.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeLong(fileSize);
        dest.writeString(url);
        dest.writeLong(categoryId);
        dest.writeInt(pos);
        dest.writeString(channelId);
        dest.writeByteArray(extendInfo);
    }
}
