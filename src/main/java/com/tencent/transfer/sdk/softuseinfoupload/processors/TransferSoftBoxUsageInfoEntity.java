package com.tencent.transfer.sdk.softuseinfoupload.processors;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One softbox usage report of an app, handed to SoftboxReportIntentService inside its task object.
 */
public class TransferSoftBoxUsageInfoEntity implements Parcelable {

    /** 1 for a tap, 2 for an app shown. */
    public int type;
    /** The list the app was in. */
    public int source;
    public String softName;
    public String packageName;
    public String versionName;
    public int versionCode;
    /** Size of the app in bytes. */
    public int size;
    public String sourceId;

    public TransferSoftBoxUsageInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(source);
        dest.writeString(softName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeInt(size);
        dest.writeString(sourceId);
    }

    public static final Creator<TransferSoftBoxUsageInfoEntity> CREATOR = new Creator<TransferSoftBoxUsageInfoEntity>() {
        @Override
        public TransferSoftBoxUsageInfoEntity createFromParcel(Parcel in) {
            TransferSoftBoxUsageInfoEntity info = new TransferSoftBoxUsageInfoEntity();
            info.type = in.readInt();
            info.source = in.readInt();
            info.softName = in.readString();
            info.packageName = in.readString();
            info.versionName = in.readString();
            info.versionCode = in.readInt();
            info.size = in.readInt();
            info.sourceId = in.readString();
            return info;
        }

        @Override
        public TransferSoftBoxUsageInfoEntity[] newArray(int size) {
            return new TransferSoftBoxUsageInfoEntity[size];
        }
    };
}
