package com.tencent.transfer.apps.softboxrecommend.object;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;

import java.util.List;

/**
 * Software item of the SoftBox list
 * 
 */
public class SoftItem implements Parcelable, Comparable<Object> {
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Fields go out in this fixed order, and the reading side must consume them in the same
    	// order. icon, state, origin and updateTime are not written, so they do not cross the
    	// parcel.
    	dest.writeString(this.name);
    	dest.writeString(this.description);
    	dest.writeInt(this.versionCode);
    	dest.writeString(this.versionName);
    	dest.writeString(this.packageName);
    	dest.writeString(this.downloadUrl);
    	
    	dest.writeFloat(this.score);
    	dest.writeInt(this.rank);
    	dest.writeLong(this.fileSize);
    	dest.writeString(this.summary);
    	dest.writeString(this.category);
    	dest.writeByte((byte) (this.installed ? 1 : 0));
    	
    	dest.writeByte((byte) (this.recommended ? 1 : 0));
    	dest.writeInt(this.priority);
    	dest.writeInt(this.type);
    	dest.writeString(this.editor);
    	dest.writeString(this.sourceUrl);
    	dest.writeByte((byte) (this.free ? 1 : 0));
    	dest.writeByte((byte) (this.checked ? 1 : 0));
    	dest.writeByte((byte) (this.visible ? 1 : 0));
    	
    	dest.writeString(this.tagLine);
    	dest.writeString(this.sizeText);
    	
    	dest.writeString(this.previewUrl);
    	dest.writeString(this.screenshots);
    	dest.writeString(this.author);
    	dest.writeString(this.permissions);
    	dest.writeString(this.language);
    	dest.writeString(this.releaseNote);
    	
    	dest.writeString(this.updateNote);
    	
    	// tags may be null; writeStringList records null as a length of -1.
    	dest.writeStringList(tags);
    	dest.writeString(this.key);
    	dest.writeString(this.iconUrl);
    	dest.writeString(this.md5);
    	dest.writeString(this.improveInfo);
    }
    
    @Override
    public int compareTo(Object obj) {
        SoftItem temp = (SoftItem) obj;
        if (score > temp.score) {
            return -1;
        } else if (score == temp.score) {
            return 0;
        }
        return 1;
    }
    
    /** Name of the software */
    public String name = "";
    /** Description of the software */
    public String description = "";
    /** Version code of the software */
    public int versionCode;
    /** Version name of the software */
    public String versionName = "";
    /** Package name of the software */
    public String packageName = "";
    /** Download url of the software */
    public String downloadUrl = "";
    /** Icon of the software */
    public Drawable icon;
    /** Score of the soft item, higher score sorts first */
    public float score;
    /** Rank of the soft item */
    public int rank;
    /** File size of the software */
    public long fileSize;
    /** Summary of the soft item */
    public String summary = "";
    /** Category of the soft item */
    public String category = "";
    /** Whether the soft item is installed */
    public boolean installed;
    /** Whether the soft item is recommended or not */
    public boolean recommended;
    /** Priority of the soft item */
    public int priority;
    /** Type of the soft item */
    public int type;
    /** Editor of the soft item */
    public String editor = "";
    /** Source url of the soft item */
    public String sourceUrl = "";
    /** Whether the soft item is free */
    public boolean free;
    /** Whether the soft item is checked */
    public boolean checked;
    /** Whether the soft item is visible */
    public boolean visible = true;
    /** Tag line of the soft item */
    public String tagLine = "";
    /** Size text of the soft item */
    public String sizeText = "";
    /** Download state of the soft item */
    public DownloadState state = DownloadState.NORMAL;
    /** Origin of the soft item */
    public DownloadItem.Source origin = DownloadItem.Source.SOFTBOX_SOFT_LIST;
    /** update time of softwares */
    public long updateTime = 0;
    
    /** preview url of softwares */
    public String previewUrl = "";
    /** previews of softwares */
    public String screenshots = "";
    /** author of softwares */
    public String author = "";
    /** permissions of softwares */
    public String permissions = "";
    /** version language */
    public String language = "";
    /** release note of softwares */
    public String releaseNote = "";

    /** update note of softwares */
    public String updateNote = "";
    
    
    /** Tags */
    public List<String> tags;

    /** Download key, made from name and version */
    public String key = "";
    /** Download progress in percent */
    public int progress;
    /** Bytes downloaded so far */
    public long downloadedSize;
    /** Path of the downloaded APK */
    public String filePath = "";
    /** Whether the item is picked in a check card */
    public boolean selected;
    /** Whether taps on the item are ignored */
    public boolean disabled;
    /** Whether the APK may be installed after download */
    public boolean canInstall;
    /** Install type, 0 for a normal install */
    public int installType;
    /** Display type of the item */
    public int displayType;
    /** Whether the item shows a check box */
    public boolean checkable;
    /** Extra information kept with the download */
    public String extras = "";
    /** Icon url of the software */
    public String iconUrl = "";
    /** MD5 of the APK */
    public String md5 = "";
    /** Signature of the APK */
    public String signature = "";
    /** Feature page text: "|"-separated, the title, wording and image source in fields 1 to 3 */
    public String improveInfo = "";
    /** Id of the source the item was recommended from */
    public String sourceId = "";
    /** Whether the APK is installed with root */
    public boolean needRoot;
    /** Source type of the item */
    public int sourceType;
    /** MD5 of the APK's certificate */
    public String certMd5 = "";
    /** Channel, product, file and category ids of the item */
    public String channelId = "";
    public String productId = "";
    public String fileId = "";
    public String categoryId = "";
    
    public SoftItem() {
    }
    
    public static final Creator<SoftItem> CREATOR = new SoftItemCreator();

	
}
