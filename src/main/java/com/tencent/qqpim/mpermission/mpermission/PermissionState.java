package com.tencent.qqpim.mpermission.mpermission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One denied permission as handed to PermissionRequestActivity: its name, title, the message that
 * explains it, how it is to be requested (guideType 1 system dialog, 2 manual settings guide, 3
 * accessibility auto guide) and whether the auto guide has already run for it.
 */
public class PermissionState implements Parcelable {

    public static final Parcelable.Creator<PermissionState> CREATOR = new PermissionStateCreator();

    public String name;
    public String label;
    public String description;
    public int guideType;
    public boolean guided;

    public PermissionState(String name, String label, String description, int guideType) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.guideType = guideType;
    }

    PermissionState(Parcel source) {
        name = source.readString();
        label = source.readString();
        description = source.readString();
        guideType = source.readInt();
        guided = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeInt(guideType);
        dest.writeInt(guided ? 1 : 0);
    }
}
