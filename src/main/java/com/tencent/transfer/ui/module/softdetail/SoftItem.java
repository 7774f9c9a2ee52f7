/*
 * Describes one recommended app for lists and detail pages and is passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same fields in the same order,
 * ending with the extras map written as a size followed by key and value pairs, so the two must
 * change together. compareTo orders items by rating with the highest first, while equals and
 * hashCode depend only on packageName. icon, shortName, fullName, privacySummary and label are not
 * parcelled, so they come back null in the copy.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 推荐软件
 */
public class SoftItem implements Parcelable, Comparable {

    public int installState;
    public List<String> tags;
    /**
     * Free-form string pairs, parcelled last, after rank.
     */
    public Map<String, String> extras = new HashMap<String, String>();
    public boolean expanded = true;


    public String language = "";
    public String tagText = "";//标签
    /**
     * Parcelled as a long, unlike updateTime in RcmAppInfo, which is a String.
     */
    public long updateTime = 0;
    public String updateLog = "";
    public String sourceTag = ""; // 软件来源
    public String recommendReason = "";//应用推荐理由
    public String permissionText = ""; //权限链接
    public String privacyText = ""; //隐私链接
    public String signature = "";
    public String bannerUrl = "";
    public List<String> screenshotUrls;//软件截图URL
    public boolean visible = true;
    public String sizeText;//预览大小显示
    public String extraInfo;//扩展信息
    public String editorComment = "";//小编点评
    public String installSource = ""; // 安装来源

    public boolean enabled = true;
    public boolean pinned = true;

    public String tagOne;
    public String tagTwo;
    public String tagThree;
    public int sortOrder;
    public String shortName;
    public String fullName;
    public String privacySummary;
    public String label;
    public String category = "";
    public String developer = "";
    public String extraText;
    public Drawable icon;
    /** 软件名称 */
    public String name = "";
    /** 软件描述 */
    public String summary = "";
    /** 软件版本 */
    public int versionCode;
    /** 软件下载链接 */
    public String downloadUrl = "";
    /** 软件ICON链接 */
    public String iconUrl = "";
    /** 软件ID */
    public String apkMd5 = "";
    /** 软件评分 */
    public float rating;
    /** 下载次数 */
    public int downloadCount;
    /** 软件大小 */
    public long fileSize;
    /** 软件包名 */
    public String packageName = "";
    /** 版本名称  */
    public String versionName = "";
    /** 本地是否存在安装包 */
    public boolean installed;
    /** 已安装版本 */
    public int installedVersionCode;

    /** 更新版本信息 */
    public int updateVersionCode;

    /** 是否选择 */
    public boolean selected = true;

    public boolean hasUpdate;

    public boolean checkable;

    /** 评分 */
    public float score = 0.f;

    /**
     * Stays at -1 until it is set, and is parcelled as is.
     */
    public int rank = -1;

    public SoftItem() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. Each readByte stands for a boolean
     * written as 1 or 0, and createStringArrayList gives null wherever a null list was written.
     */
    protected SoftItem(Parcel in) {
        name = in.readString();
        summary = in.readString();
        versionCode = in.readInt();
        downloadUrl = in.readString();
        iconUrl = in.readString();
        apkMd5 = in.readString();
        rating = in.readFloat();
        downloadCount = in.readInt();
        fileSize = in.readLong();
        packageName = in.readString();
        versionName = in.readString();
        installed = in.readByte() != 0;
        installedVersionCode = in.readInt();
        updateVersionCode = in.readInt();
        selected = in.readByte() != 0;
        category = in.readString();
        developer = in.readString();
        hasUpdate = in.readByte() != 0;
        checkable = in.readByte() != 0;
        expanded = in.readByte() != 0;
        language = in.readString();
        tagText = in.readString();
        updateTime = in.readLong();
        updateLog = in.readString();
        sourceTag = in.readString();
        recommendReason = in.readString();
        permissionText = in.readString();
        privacyText = in.readString();
        signature = in.readString();
        bannerUrl = in.readString();
        screenshotUrls = in.createStringArrayList();
        visible = in.readByte() != 0;
        tags = in.createStringArrayList();
        sizeText = in.readString();
        extraInfo = in.readString();
        editorComment = in.readString();
        installSource = in.readString();
        installState = in.readInt();
        enabled = in.readByte() != 0;
        pinned = in.readByte() != 0;
        tagOne = in.readString();
        tagTwo = in.readString();
        tagThree = in.readString();
        sortOrder = in.readInt();
        extraText = in.readString();
        score = in.readFloat();
        rank = in.readInt();

        // The map size comes first so the loop knows how many key/value pairs follow. A size of 0
        // leaves extras as an empty map, not null.
        int n = in.readInt();
        extras = new HashMap<String, String>(n);
        for (int i = 0; i < n; i++) {
            String key = in.readString();
            String value = in.readString();
            extras.put(key, value);
        }
    }

    /**
     * Sorts the highest rating first: an item rated 4.5 returns -1 against one rated 3.0 and so
     * comes before it, and equal ratings return 0. If either rating is NaN, both comparisons fail
     * and 1 is returned. The argument is cast to SoftItem, so an object of another type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        SoftItem other = (SoftItem) another;
        // 降序排列
        if (this.rating > other.rating) {
            return -1;
        } else if (this.rating == other.rating) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Equality needs a non-empty packageName on the other item, so two items with empty package
     * names are equal only when they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SoftItem) {
            SoftItem representative = (SoftItem) o;
            if (!TextUtils.isEmpty(representative.packageName)) {
                return representative.packageName.equals(packageName);
            }
        }
        return false;
    }

    /**
     * Falls back to the identity hash when packageName is empty. This matches equals, under which
     * such an item equals only itself.
     */
    @Override
    public int hashCode() {
        if (TextUtils.isEmpty(packageName)) {
            return System.identityHashCode(this);
        }
        return packageName.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeInt(versionCode);
        dest.writeString(downloadUrl);
        dest.writeString(iconUrl);
        dest.writeString(apkMd5);
        dest.writeFloat(rating);
        dest.writeInt(downloadCount);
        dest.writeLong(fileSize);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeInt(installedVersionCode);
        dest.writeInt(updateVersionCode);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(category);
        dest.writeString(developer);
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeByte((byte) (checkable ? 1 : 0));
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeString(language);
        dest.writeString(tagText);
        dest.writeLong(updateTime);
        dest.writeString(updateLog);
        dest.writeString(sourceTag);
        dest.writeString(recommendReason);
        dest.writeString(permissionText);
        dest.writeString(privacyText);
        dest.writeString(signature);
        dest.writeString(bannerUrl);
        dest.writeStringList(screenshotUrls);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeStringList(tags);
        dest.writeString(sizeText);
        dest.writeString(extraInfo);
        dest.writeString(editorComment);
        dest.writeString(installSource);
        dest.writeInt(installState);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeString(tagOne);
        dest.writeString(tagTwo);
        dest.writeString(tagThree);
        dest.writeInt(sortOrder);
        dest.writeString(extraText);
        dest.writeFloat(score);
        dest.writeInt(rank);
        // HashMap iteration order is arbitrary, but the reader puts each pair back by key, so the
        // order of the pairs does not matter.
        dest.writeInt(extras.size());
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Android looks up this static field by name to rebuild SoftItem objects from a Parcel.
     */
    public static final Parcelable.Creator<SoftItem> CREATOR = new SoftItemCreator();
}
