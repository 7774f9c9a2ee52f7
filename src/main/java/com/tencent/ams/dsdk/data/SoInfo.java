/*
 * Holds three strings and an int priority, and lets them cross Android Parcel boundaries.
 * writeToParcel writes the values in a fixed order (name, url, md5, priority), and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.tencent.ams.dsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * so信息
 */
public class SoInfo implements Parcelable {
    public String name;
    public String url;
    public String md5;
    public int priority;

    public SoInfo() {
    }

    public SoInfo(String name, String url, String md5, int priority) {
        this.name = name;
        this.url = url;
        this.md5 = md5;
        this.priority = priority;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side would put values
     * into the wrong fields, or misread the int slot.
     */
    protected SoInfo(Parcel in) {
        name = in.readString();
        url = in.readString();
        md5 = in.readString();
        priority = in.readInt();
    }

    public static final Creator<SoInfo> CREATOR = new SoInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeString(this.md5);
        parcel.writeInt(this.priority);
    }

    @Override
    public String toString() {
        return "SoInfo{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", priority=" + priority +
                '}';
    }
}
