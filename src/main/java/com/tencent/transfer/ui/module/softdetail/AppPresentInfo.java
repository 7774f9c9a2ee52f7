/*
 * Parcelable holder of a recommended app's presentation; writeToParcel and the Parcel constructor
 * must keep the same field order: title, subtitle, link, then flag.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a recommended app is presented: title, subtitle, link and a display flag.
 */
public class AppPresentInfo implements Parcelable {
    public String title = "";
    public String subtitle = "";
    public String link = "";
    public int flag;

    public AppPresentInfo() {
    }

    protected AppPresentInfo(Parcel in) {
        // A null string that was written reads back as null, so the "" defaults hold only for
        // objects built with the no-argument constructor.
        title = in.readString();
        subtitle = in.readString();
        link = in.readString();
        flag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(link);
        dest.writeInt(flag);
    }

    public static final Parcelable.Creator<AppPresentInfo> CREATOR = new AppPresentInfoCreator();
}
