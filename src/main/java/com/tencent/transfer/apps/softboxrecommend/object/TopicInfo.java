package com.tencent.transfer.apps.softboxrecommend.object;

import android.os.Parcel;

import com.tencent.transfer.apps.softboxrecommend.protocol.AppInfo;

import java.util.List;

/**
 * TopicInfo class supporting collapse and expand the topic item
 * 
 */
public class TopicInfo extends BaseItemInfo {
    
    /** Title of the topic*/
	public String topicTitle;
    /** Type of the topic */
    public int topicType = 0;
    /** The expanded status of the topic, default not expanded */
    public boolean expanded = false;
    /** The list of the specific softs for this topic */
	public List<AppInfo> apps;
    
    public TopicInfo() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and the Parcel constructor calls super first to read them in the
        // same order.
        super.writeToParcel(dest, flags);
        dest.writeString(topicTitle);
        dest.writeInt(topicType);
        dest.writeByte((byte) (expanded ? 1 : 0));
        // Pairs with createTypedArrayList; a null list is written as -1 and reads back as null.
        dest.writeTypedList(apps);
    }
    
    protected TopicInfo(Parcel in) {
        super(in);
        topicTitle = in.readString();
        topicType = in.readInt();
        // Any nonzero byte reads as expanded.
        expanded = in.readByte() != 0;
        apps = in.createTypedArrayList(AppInfo.CREATOR);
    }
    
    public static final Creator<TopicInfo> CREATOR = new TopicInfoCreator();
}
