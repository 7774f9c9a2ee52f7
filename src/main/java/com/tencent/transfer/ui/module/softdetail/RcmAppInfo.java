/*
 * Holds one recommended app's download, display and listing data and passes it between components
 * as a Parcelable. The Parcel constructor first lets BaseItemInfo read its own fields, then reads
 * this class's fields in exactly the order writeToParcel writes them. The two methods must stay in
 * step, because a field added to one and not the other shifts every later read. equals and
 * hashCode use the package name alone, so two records for the same package compare equal even if
 * every other field differs.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 软件推荐 APP 实体
 */
public class RcmAppInfo extends BaseItemInfo {

    public String bannerUrl; //横幅icon

    //推荐APP相关展示信息
    public AppPresentInfo presentInfo;

    public RcmAppInfo() {
    }

    /**
    * 包名
    */
    public String packageName;

    /**
     * 版本号name
     */
    public String versionName;

    /**
     * icon url
     */
    public String iconUrl;

    /**
     * 应用截图URL
     */
    public List<String> screenshotUrls;

    /**
     * apk文件MD5
     */
    public String apkMd5;

    /**
     * apk文件下载URL
     */
    public String apkUrl;

    /**
     * apk文件大小（apk大小）
     */
    public String apkSize;

    /**
     * apk文件大小（apk大小）
     */
    public long fileSize;

    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 评分
     */
    public float rating;

    /**
     * 应用描述
     */
    public String summary;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 应用分类
     */
    public String category;


    /**
     * 开发者
     */
    public String developer;

    /**
     * 语言
     */
    public String language;

    /**
     * 应用标签
     */
    public List<String> tags;

    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * 更新日志
     */
    public String updateLog;

    /**
     * 来源标志
     */
    public String sourceTag = "";

    /**
     * 推荐理由
     */
    public String recommendReason = "";

    /**
     * 排名
     */
    public int rank = 0;

    /**
     * 签名
     */
    public String signature = "";

    /**
     * 是否可见
     */
    public boolean visible = true;

    /**
     * 是否可用
     */
    public boolean enabled = true;

    /**
     * 应用权限描述
     */
    public String permissionSummary = "";

    /**
     * 隐私描述
     */
    public String privacySummary = "";
    /**
     * These fields are parcelled in a different order from their declaration. downloadCount,
     * sizeText and installState follow privacySummary, then come bannerUrl and presentInfo, and
     * editorComment and extraInfo are last.
     */
    public int downloadCount = 0;
    public String sizeText = "";
    public String extraInfo = "";
    public int installState = 0;
    public String editorComment = "";

    /**
     * Reads a record written by writeToParcel. super(parcel) comes first because writeToParcel
     * also writes the base fields first.
     */
    protected RcmAppInfo(Parcel parcel) {
        super(parcel);
        packageName = parcel.readString();
        versionName = parcel.readString();
        iconUrl = parcel.readString();
        // createStringArrayList returns null when a null list was written, so screenshotUrls and
        // tags can be null after unparcelling.
        screenshotUrls = parcel.createStringArrayList();
        apkMd5 = parcel.readString();
        apkUrl = parcel.readString();
        apkSize = parcel.readString();
        fileSize = parcel.readLong();
        versionCode = parcel.readInt();
        rating = parcel.readFloat();
        summary = parcel.readString();
        appName = parcel.readString();
        category = parcel.readString();
        developer = parcel.readString();
        language = parcel.readString();
        tags = parcel.createStringArrayList();
        updateTime = parcel.readString();
        updateLog = parcel.readString();
        // readString returns null for a string that was written as null, so fields declared with
        // empty-string defaults can still come back null.
        sourceTag = parcel.readString();
        recommendReason = parcel.readString();
        rank = parcel.readInt();
        signature = parcel.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        visible = parcel.readByte() != 0;
        enabled = parcel.readByte() != 0;
        permissionSummary = parcel.readString();
        privacySummary = parcel.readString();
        downloadCount = parcel.readInt();
        sizeText = parcel.readString();
        installState = parcel.readInt();
        bannerUrl = parcel.readString();
        // The class loader of AppPresentInfo is passed so the nested Parcelable's class can be
        // resolved. A null presentInfo is written as null and read back as null.
        presentInfo = parcel.readParcelable(AppPresentInfo.class.getClassLoader());
        editorComment = parcel.readString();
        extraInfo = parcel.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // A null package name never matches. For example, new RcmAppInfo().equals(new
        // RcmAppInfo()) is false, so records without a package name are equal only when they are
        // the same object.
        if (o instanceof RcmAppInfo) {
            RcmAppInfo item = (RcmAppInfo) o;
            return packageName != null && item.packageName != null
                    && packageName.equals(item.packageName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals. Records with a null package name all hash to 0 but stay
        // unequal to each other.
        return packageName != null ? packageName.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints "null" in place of a missing package name or app name.
        return packageName + " " + appName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeString(iconUrl);
        dest.writeStringList(screenshotUrls);
        dest.writeString(apkMd5);
        dest.writeString(apkUrl);
        dest.writeString(apkSize);
        dest.writeLong(fileSize);
        dest.writeInt(versionCode);
        dest.writeFloat(rating);
        dest.writeString(summary);
        dest.writeString(appName);
        dest.writeString(category);
        dest.writeString(developer);
        dest.writeString(language);
        dest.writeStringList(tags);
        dest.writeString(updateTime);
        dest.writeString(updateLog);
        dest.writeString(sourceTag);
        dest.writeString(recommendReason);
        dest.writeInt(rank);
        dest.writeString(signature);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(permissionSummary);
        dest.writeString(privacySummary);
        dest.writeInt(downloadCount);
        dest.writeString(sizeText);
        dest.writeInt(installState);
        dest.writeString(bannerUrl);
        // flags are passed through so that presentInfo writes itself under the same conditions as
        // the outer object.
        dest.writeParcelable(presentInfo, flags);
        dest.writeString(editorComment);
        dest.writeString(extraInfo);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * 创建RCM实体
     */
    public static final Parcelable.Creator<RcmAppInfo> CREATOR = new RcmAppInfoCreator();
}
