package com.tencent.qqpimsecure.pushcore.service.record;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordItem implements Parcelable
{

    /**
     * The business id of this push
     */
    public int businessId;

    /**
     * The session id of this push
     */
    public int sessionId;

    /**
     * The push type
     */
    public int pushType;

    /**
     * The push show time
     */
    public long showTime;

    /**
     * The record id
     */
    public long recordId;

    /**
     * The push current step
     */
    public int currentStep;

    /**
     * Record the last modify time of this record item
     */
    public long lastModifyTime;

    RecordItem()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two methods must change
     * together, or values shift into the wrong fields.
     */
    protected RecordItem(Parcel in)
    {
        recordId = in.readLong();
        businessId = in.readInt();
        sessionId = in.readInt();
        pushType = in.readInt();
        showTime = in.readLong();
        currentStep = in.readInt();
        lastModifyTime = in.readLong();
    }

    @Override public String toString()
    {
        String ret = "";
        ret += "id=" + recordId;
        ret += ", bid=" + businessId;
        ret += ", sid=" + sessionId;
        ret += ", pushType=" + pushType;
        ret += ", showTime=" + showTime;
        ret += ", currentStep=" + currentStep;
        ret += ", lastModifyTime=" + lastModifyTime;
        return ret;
    }

    /**
     * Field order here defines the parcel layout: recordId, businessId, sessionId, pushType,
     * showTime, currentStep, lastModifyTime.
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(recordId);
        dest.writeInt(businessId);
        dest.writeInt(sessionId);
        dest.writeInt(pushType);
        dest.writeLong(showTime);
        dest.writeInt(currentStep);
        dest.writeLong(lastModifyTime);
    }

    @Override public int describeContents()
    {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    public static final Creator<RecordItem> CREATOR = new RecordItemCreator();
}
