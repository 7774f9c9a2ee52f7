package com.tencent.transfer.ui.module.softdetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the recommended app items: title, logo and the present block that SoftInfoConverter
 * fills. Subclasses write their fields after these.
 */
public class BaseItemInfo implements Parcelable {
    public String title = "";
    public String logoUrl = "";
    public String presentTitle = "";
    public String presentSubtitle = "";
    public String presentLink = "";
    public int presentFlag;

    public BaseItemInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected BaseItemInfo(Parcel in) {
        title = in.readString();
        logoUrl = in.readString();
        presentTitle = in.readString();
        presentSubtitle = in.readString();
        presentLink = in.readString();
        presentFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(logoUrl);
        dest.writeString(presentTitle);
        dest.writeString(presentSubtitle);
        dest.writeString(presentLink);
        dest.writeInt(presentFlag);
    }

    public static final Parcelable.Creator<BaseItemInfo> CREATOR = new BaseItemInfoCreator();
}
