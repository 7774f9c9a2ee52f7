/*
 * Holds the fields of one ad for display and moves them across a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and both use the same byte
 * encoding for booleans, so any field added, removed or reordered must change both methods the
 * same way. clickDataModel is written as a nested Parcelable. displayExtras and exposureInfo are
 * not written, so a rebuilt instance keeps the fresh objects from their field initializers.
 */
package com.tencent.qqpim.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqpim.discovery.internal.model.ClickDataModel;

import java.util.ArrayList;

/**
 * The ad to display 广告展示实体
 *
 */
public class AdDisplayModel implements Parcelable {
    /**
     * Tell whether this ad need to display guide UI 是否需要展示引导提示
     */
    public int needGuide = 0;

    /**
     * Returns the public jumpUrlEnable field as it is, so callers that write the field directly
     * are seen here too.
     */
    public boolean getJumpUrlEnable() {
        return jumpUrlEnable;
    }

    /**
     * ad data id 广告ID
     */
    public int positionId = 0;
    /**
     * template type 模版类型
     */
    public int templateType = 0;
    /**
     * text 1
     */
    public String text1;
    /**
     * text 2
     */
    public String text2;
    /**
     * text 3
     */
    public String text3;
    /**
     * text 4
     */
    public String text4;
    /**
     * image 1
     */
    public String imageUrl1;
    /**
     * image 2
     */
    public String imageUrl2;
    /**
     * image 3
     */
    public String imageUrl3;
    /**
     * Display interval 广告轮播间隔
     */
    public int notifyInterval = 0;
    /**
     * Content to display on status bar
     *
     */
    public String notifyContent = "";

    /**
     * String to identify the ad 广告唯一标识
     */
    public String uniqueKey;

    /**
     * Percent spent for the gift 礼包的已领百分比
     */
    public int percentSpent = 0;
    /**
     * The ad effective time 广告有效截止时间
     */
    public int effectiveTime = 0;

    /**
     * 连续曝光时长
     */
    public int continuousExposureTime = 0;
    /**
     * 连续曝光间隔
     */
    public int exposureInterval = 0;

    /**
     * Show in which scene 广告展示于哪个场景
     */
    public int scenes = 0;
    /**
     * click ad jumpurl or not 点击广告跳转url or not
     */
    public boolean jumpUrlEnable = true;

    /**
     * 需要预先展示的时间点
     */
    public long preDisplayTime = 0;

    /**
     * videoplayer url.视频播放器video url
     */
    public String videoUrl;
    /**
     * image md5
     */
    public String imgMd5;
    /**
     * video md5.视频播放器video md5
     */
    public String videoMd5;
    /**
     * zip md5
     */
    public String zipMd5;
    /**
     * zip url
     */
    public String zipUrl;

    /**
     * packageName.应用包名
     */
    public String packageName;
    /**
     * 是否自动下载应用，序列化时以取反的字节保存
     */
    public boolean autoAppDownload;
    /**
     * jump url.点击广告后跳转的url
     */
    public String jumpUrl;
    /**
     * 安装包下载链接
     */
    public String appDownloadUrl;
    /**
     * 是否deeplink
     */
    public boolean deepLink = false;
    /**
     * 广告渠道来源
     */
    public String channelId;

    /**
     * 字符串列表
     */
    public ArrayList<String> stringList = null;

    /**
     * 是否启用
     */
    public boolean enabled = false;

    /**
     * 广告来源
     */
    public int sourceType = 0;

    /**
     * 广告来源名称
     */
    public String sourceName = "";

    /**
     * 广告来源地址
     */
    public String sourceUrl = "";

    /**
     * 文件大小
     */
    public int fileSize = 0;

    /**
     * 优先级别
     */
    public int priority = 0;

    /**
     * ad icon orientation
     */
    public int orientation = 0;

    /**
     * 广告展示的布局类型
     */
    public int layoutType = 0;

    /**
     * 点击区域数据
     */
    public ClickDataModel clickDataModel = new ClickDataModel();

    /**
     * 展示区信息
     */
    public DisplayExtras displayExtras = new DisplayExtras();
    /**
     * 曝光上报
     */
    public ExposureReport.ExposureInfo exposureInfo = new ExposureReport.ExposureInfo();

    /**
     * text5
     */
    public String text5;

    /**
     * text6
     */
    public String text6;
    /**
     * 是否添加引导按钮
     */
    public boolean addFlashGuideButton = true;
    /**
     * 广告区域是否可以被点击
     */
    public int flashPointableArea = 1;

    /**
     * 是否显示LOGO
     */
    public boolean showLogo = true;
    /**
     * 内页参数
     */
    public String innerPageParams;

    /**
     * 内页地址参数
     */
    public String innerPageAddrParam;

    /**
     * 内容类型
     */
    public int contentType = 0;

    /**
     * Leaves every field at its initializer value, for example jumpUrlEnable true,
     * flashPointableArea 1, showLogo true and empty notifyContent.
     */
    public AdDisplayModel() {
    }

    /*
     * 从parcel恢复数据
     */
    AdDisplayModel(Parcel in) {
        // Each read must match the type and position of the write at the same step of
        // writeToParcel. A single missed or extra read shifts every later field and makes them
        // take the wrong bytes.
        needGuide = in.readInt();
        positionId = in.readInt();
        templateType = in.readInt();
        text1 = in.readString();
        text2 = in.readString();
        text3 = in.readString();
        text4 = in.readString();
        imageUrl1 = in.readString();
        imageUrl2 = in.readString();
        imageUrl3 = in.readString();
        notifyInterval = in.readInt();
        notifyContent = in.readString();
        uniqueKey = in.readString();
        percentSpent = in.readInt();
        effectiveTime = in.readInt();
        continuousExposureTime = in.readInt();
        exposureInterval = in.readInt();
        scenes = in.readInt();
        // Reads the boolean as any non-zero byte, while deepLink, enabled, addFlashGuideButton and
        // showLogo below count only byte 1 as true. The writer emits only 0 or 1, so both forms
        // agree on its output.
        jumpUrlEnable = in.readByte() != 0;
        preDisplayTime = in.readLong();
        videoUrl = in.readString();
        imgMd5 = in.readString();
        videoMd5 = in.readString();
        zipUrl = in.readString();
        zipMd5 = in.readString();
        // Reverses the write encoding: byte 0 means true and byte 1 means false, so
        // autoAppDownload=true is stored as 0 and read back as true.
        autoAppDownload = in.readByte() == 0;
        jumpUrl = in.readString();
        appDownloadUrl = in.readString();
        packageName = in.readString();
        deepLink = in.readByte() == 1;
        channelId = in.readString();
        // Pairs with writeList; a null list written there is read back as null, not as an empty
        // list.
        stringList = in.readArrayList(String.class.getClassLoader());
        enabled = in.readByte() == 1;
        sourceType = in.readInt();
        sourceName = in.readString();
        sourceUrl = in.readString();
        fileSize = in.readInt();
        priority = in.readInt();
        orientation = in.readInt();
        layoutType = in.readInt();
        // Reads the class name and contents written by writeParcelable and rebuilds the object
        // with ClickDataModel's loader; a null written there comes back as null.
        clickDataModel = in.readParcelable(ClickDataModel.class.getClassLoader());
        text5 = in.readString();
        text6 = in.readString();
        addFlashGuideButton = in.readByte() == 1;
        flashPointableArea = in.readInt();
        showLogo = in.readByte() == 1;
        innerPageParams = in.readString();
        innerPageAddrParam = in.readString();
        // contentType is the last value in the stream, so a new field can go after it here,
        // provided writeToParcel appends it in the same place.
        contentType = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads, as a flat sequence of ints,
        // strings, one long and single bytes for booleans.
        dest.writeInt(needGuide);
        dest.writeInt(positionId);
        dest.writeInt(templateType);
        dest.writeString(text1);
        dest.writeString(text2);
        dest.writeString(text3);
        dest.writeString(text4);
        dest.writeString(imageUrl1);
        dest.writeString(imageUrl2);
        dest.writeString(imageUrl3);
        dest.writeInt(notifyInterval);
        dest.writeString(notifyContent);
        dest.writeString(uniqueKey);
        dest.writeInt(percentSpent);
        dest.writeInt(effectiveTime);
        dest.writeInt(continuousExposureTime);
        dest.writeInt(exposureInterval);
        dest.writeInt(scenes);
        // Booleans take one byte each, 1 for true and 0 for false, except autoAppDownload below.
        dest.writeByte((byte) (jumpUrlEnable ? 1 : 0));
        dest.writeLong(preDisplayTime);
        dest.writeString(videoUrl);
        dest.writeString(imgMd5);
        dest.writeString(videoMd5);
        dest.writeString(zipUrl);
        dest.writeString(zipMd5);
        // Stored inverted, 0 for true and 1 for false; the constructor's == 0 check undoes this.
        dest.writeByte((byte) (autoAppDownload ? 0 : 1));
        dest.writeString(jumpUrl);
        dest.writeString(appDownloadUrl);
        dest.writeString(packageName);
        dest.writeByte((byte) (deepLink ? 1 : 0));
        dest.writeString(channelId);
        dest.writeList(stringList);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(sourceType);
        dest.writeString(sourceName);
        dest.writeString(sourceUrl);
        dest.writeInt(fileSize);
        dest.writeInt(priority);
        dest.writeInt(orientation);
        dest.writeInt(layoutType);
        // always written (null included) so the reader stays aligned
        dest.writeParcelable(clickDataModel, flags);
        dest.writeString(text5);
        dest.writeString(text6);
        dest.writeByte((byte) (addFlashGuideButton ? 1 : 0));
        dest.writeInt(flashPointableArea);
        dest.writeByte((byte) (showLogo ? 1 : 0));
        dest.writeString(innerPageParams);
        dest.writeString(innerPageAddrParam);
        dest.writeInt(contentType);

    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AdDisplayModel> CREATOR = new AdDisplayModelCreator();


    @Override
    public String toString() {
        // Meant for logging. It lists only some fields: stringList, enabled, the source fields,
        // fileSize, priority, orientation, layoutType and clickDataModel are left out, and several
        // labels differ from the field names.
        return "AdDisplayModel [isneedGuide=" + needGuide + ", positionId=" + positionId
                + ", templateType=" + templateType + ", text1=" + text1 + ", text2=" + text2
                + ", text3=" + text3 + ", text4=" + text4 + ", text5="
                + text5 + ", text6=" + text6 + ", imageUrl1=" + imageUrl1 + ", imageUrl2="
                + imageUrl2 + ", imageUrl3=" + imageUrl3 + ", notifyInterval="
                + notifyInterval + ", notifyContent=" + notifyContent
                + ", uniqueKey=" + uniqueKey + ", percentSpent=" + percentSpent
                + ", effectiveTime=" + effectiveTime + ", continuousExposureTime=" + continuousExposureTime
                + ", exposureInterval=" + exposureInterval + ", scenes=" + scenes + ", jumpurlenable=" + jumpUrlEnable
                + ", predisplaytime=" + preDisplayTime + ", videoUrl=" + videoUrl
                + ", imgMd5=" + imgMd5 + ", videoMd5=" + videoMd5
                + ", zipMd5=" + zipMd5 + ", zipUrl=" + zipUrl
                + ", packageName=" + packageName + ", isAutoAppDownload=" + autoAppDownload + ", jumpUrl=" + jumpUrl
                + ", appDownloadUrl=" + appDownloadUrl + ", isDeepLink=" + deepLink + ", channelId=" + channelId
                + ", addFlashGuideButton=" + addFlashGuideButton + ", flashPointableAera=" + flashPointableArea
                + ", isShowLogo=" + showLogo + ", innerPageParams=" + innerPageParams
                + ", innerPageAddrParam=" + innerPageAddrParam + ", contentType=" + contentType
                + "]";
    }

}
