package com.tencent.transfer.apps.softboxrecommend.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : Base parcelable item of the SoftBox recommend module, such as a topic
 * 
 */
public class BaseItemInfo implements Parcelable {
    
    /** Title of the soft item */
    public String title;
    /** Subtitle of the soft item */
    public String subtitle;
    /** Icon url of the soft item */
    public String iconUrl;
    /** Detail url of the soft item */
    public String detailUrl;
    /** Tag of the soft item */
    public String tag;
    /** Display type of the soft item */
    public int displayType = 3;
    
    /** Sort order for sorting all soft items */
    public int sortOrder;
    /** Whether this item is selected */
    public boolean selected;
    
    public BaseItemInfo() {
    }
    
    /**
     * Write order must match the Parcel constructor field by field; subclasses append their fields
     * after these.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(iconUrl);
        dest.writeString(detailUrl);
        dest.writeString(tag);
        dest.writeInt(displayType);
        dest.writeInt(sortOrder);
        // Booleans are stored as one byte, and the reader takes only 1 as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
    
    protected BaseItemInfo(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        iconUrl = in.readString();
        detailUrl = in.readString();
        tag = in.readString();
        displayType = in.readInt();
        sortOrder = in.readInt();
        selected = in.readByte() == 1;
    }
    
    public static final Creator<BaseItemInfo> CREATOR = new BaseItemInfoCreator();
}
