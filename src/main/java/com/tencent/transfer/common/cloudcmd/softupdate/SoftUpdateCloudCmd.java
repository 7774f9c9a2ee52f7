/*
 * Carries a pushed software-update command, adding update details to the priority and sequence
 * inherited from PushNotifyBase, and moves it across processes as a Parcel. writeToParcel and the
 * Parcel constructor handle the base fields first through super, then each field in one shared
 * order. Any new field must go at the same position in both.
 */
package com.tencent.transfer.common.cloudcmd.softupdate;

import DorveRio.TimeCtrl;
import DorveRio.TipsInfo;

import QQPIM.Patch;
import QQPIM.ProductVer;
import QQPIM.SilentDownload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下发CMD
 */
public class SoftUpdateCloudCmd extends PushNotifyBase {

    public String message = "";

    public int updateType = 0;

    public ProductVer productVersion = null;

    public int status = 0;

    public int mode = 0;

    public String title = "";

    public String url = "";

    public Patch patch = null;

    public String md5 = "";

    public long reserved;

    public boolean enabled = true;

    public SilentDownload silentDownload = null;

    public TipsInfo tipsInfo = null;

    public TimeCtrl timeControl = null;

    public int timeout;

    public SoftUpdateCloudCmd() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.message);
        parcel.writeInt(this.updateType);
        // With flags 0, writeParcelable also accepts a null object, which readParcelable returns
        // as null, so these nullable fields survive a round trip.
        parcel.writeParcelable(this.productVersion, 0);
        parcel.writeInt(this.status);
        parcel.writeInt(this.mode);
        parcel.writeString(this.title);
        parcel.writeString(this.url);
        parcel.writeParcelable(this.patch, 0);
        parcel.writeString(this.md5);
        // Stored as one byte, 1 for true and 0 for false. The reader treats any nonzero byte as
        // true.
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(this.silentDownload, 0);
        parcel.writeParcelable(this.tipsInfo, 0);
        parcel.writeParcelable(this.timeControl, 0);
        parcel.writeInt(this.timeout);
        // reserved is written last, after timeout, although it is declared earlier; the
        // constructor also reads it last to match.
        parcel.writeLong(this.reserved);
    }

    protected SoftUpdateCloudCmd(Parcel parcel) {
        super(parcel);
        this.message = parcel.readString();
        this.updateType = parcel.readInt();
        this.productVersion = parcel.readParcelable(ProductVer.class.getClassLoader());
        this.status = parcel.readInt();
        this.mode = parcel.readInt();
        this.title = parcel.readString();
        this.url = parcel.readString();
        this.patch = parcel.readParcelable(Patch.class.getClassLoader());
        this.md5 = parcel.readString();
        this.enabled = parcel.readByte() != 0;
        this.silentDownload = parcel.readParcelable(SilentDownload.class.getClassLoader());
        this.tipsInfo = parcel.readParcelable(TipsInfo.class.getClassLoader());
        this.timeControl = parcel.readParcelable(TimeCtrl.class.getClassLoader());
        this.timeout = parcel.readInt();
        this.reserved = parcel.readLong();
    }
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SoftUpdateCloudCmd> CREATOR = new SoftUpdateCloudCmdCreator();
}
