/*
 * Carries one software-update cloud command and flattens it into an Android Parcel. writeToParcel
 * writes the base index and timestamp, then each field in a fixed sequence, and the protected
 * Parcel constructor reads them back in the same sequence. CREATOR is the static field the
 * Parcelable mechanism looks up to rebuild instances.
 */
package com.tencent.transfer.common.cloudcmd.business.softupdate;

import DorveRio.TimeCtrl;
import DorveRio.TipsInfo;

import QQPIM.Patch;
import QQPIM.ProductVer;
import QQPIM.SilentDownload;

import android.os.Parcel;

public class SoftUpdateCloudCmd extends PushNotifyBase {

    public long sequenceId;
    public int type = 0;
    public ProductVer productVer = null;
    public int updateType = 0;
    public String content = "";
    public int priority = 0;
    public String title = "";
    public String message = "";
    public Patch patch = null;
    public int extra ;
    public String url = "";
    public boolean enabled = true;
    public SilentDownload silentDownload = null;
    public TipsInfo tipsInfo = null;
    public TimeCtrl timeCtrl = null;

    public SoftUpdateCloudCmd() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading
        // anything else. Adding a field means putting its write and its read at the same position
        // in both methods, or every later value is read from the wrong offset.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeParcelable(productVer, 0);
        dest.writeInt(updateType);
        dest.writeInt(priority);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeParcelable(patch, 0);
        dest.writeString(url);
        // enabled is sent as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(silentDownload, 0);
        dest.writeParcelable(tipsInfo, 0);
        dest.writeParcelable(timeCtrl, 0);
        dest.writeInt(extra);
        dest.writeLong(sequenceId);
    }

    protected SoftUpdateCloudCmd(Parcel in) {
        super(in);
        content = in.readString();
        type = in.readInt();
        productVer = in.readParcelable(ProductVer.class.getClassLoader());
        updateType = in.readInt();
        priority = in.readInt();
        title = in.readString();
        message = in.readString();
        patch = in.readParcelable(Patch.class.getClassLoader());
        url = in.readString();
        enabled = in.readByte() != 0;
        silentDownload = in.readParcelable(SilentDownload.class.getClassLoader());
        tipsInfo = in.readParcelable(TipsInfo.class.getClassLoader());
        timeCtrl = in.readParcelable(TimeCtrl.class.getClassLoader());
        extra = in.readInt();
        sequenceId = in.readLong();
    }

    final static public Creator<SoftUpdateCloudCmd> CREATOR = new SoftUpdateCloudCmdCreator();
}
