/*
 * Holds one app record and moves it through a Parcel. writeToParcel and the protected Parcel
 * constructor handle the same fields in the same order. The icon travels as an int marker
 * followed, only when that marker is 1, by its Bitmap. equals and hashCode look only at
 * packageName, so hash-based collections treat two records of one package as one. compareTo orders
 * records by score, highest first.
 */
package com.tencent.transfer.apps.softboxrecommend.protocol;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * AppInfo class
 * 
 */
public class AppInfo implements Parcelable, Comparable<Object> {
    
    /**
     * packageName
     */
    private String packageName = "";
    
    /**
     * appName
     */
    private String appName = "";
    /**
     * icon
     */
    private Drawable icon;
    
    /**
     * 下载地址
     */
    private String downloadLink = "";
    
    /**
     * 下载地址的镜像地址
     */
    private String downloadUrl = "";
    /**
     * 版本名
     */
    private String versionName = "";
    
    /**
     * 摘要
     */
    private String summary = "";
    
    /**
     * 软件/集合 描述
     */
    private String description = "";
    
    /**
     * 应用包的大小
     */
    private long fileSize;
    
    /**
     * 版本编号
     */
    private int versionCode = 0;
    
    /**
     * editor -> 编辑者
     */
    private String editor = "";
    
    /**
     * category - 分类
     */
    private String category = "";
    
    /**
     * 类型
     */
    public int type;
    
    /**
     * 状态
     */
    public int status;
    
    /**
     * 标题
     */
    public String title = "";
    /**
     * 是否安装
     */
    private boolean installed = false;
    /**
     * 是否是缓存
     */
    private boolean fromCache = false;
    
    /**
     * 是否被选择
     */
    private boolean selected;
    
    /**
     * 评分
     */
    private float score;
    
    /**
     * 排名
     */
    private int rank;
    
    /**
     * 是否推荐
     */
    private boolean recommended;
    
    /**
     * extra 数据
     */
    private HashMap<String, String> extras;

    /**
     * These four fields are filled only through their setters and the Parcel constructor, and are
     * written last by writeToParcel.
     */
    private boolean systemApp;
    private long installTime;
    private String certMd5;
    private long apkSize;
    
    /**
     * 本地rom地址
     */
    public String apkUrl = "";
    
    /**
     * 本地rom的md5
     */
    public String apkMd5 = "";
    
    /**
     * 软件分类
     */
    public List<String> categories;

    /** Signature of the APK */
    public String signature = "";

    /** Id of the source the app was recommended from */
    public String sourceId = "";
    
    public AppInfo() {
    }
    
    /**
     * Reads mirror writeToParcel one for one; adding or moving a field in one method without the
     * other shifts every later read.
     */
    protected AppInfo(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        
        // A nonzero marker means a Bitmap follows; 0 means no icon was written and icon stays
        // null.
        if (in.readInt() != 0) {//把数据重新绑定成一个Drawable对象
            Bitmap bmp = in.readParcelable(getClass().getClassLoader());
            icon = new BitmapDrawable(bmp);
        }
        downloadLink = in.readString();
        downloadUrl = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        summary = in.readString();
        score = in.readFloat();
        recommended = in.readByte() != 0;
        fileSize = in.readLong();
        // Unchecked cast: the Serializable written for extras is taken to be a HashMap<String,
        // String>, and null when extras was null.
        extras = (HashMap<String, String>) in.readSerializable();
        selected = in.readByte() != 0;
        description = in.readString();
        editor = in.readString();
        category = in.readString();
        rank = in.readInt();
        title = in.readString();
        type = in.readInt();
        status = in.readInt();
        installed = in.readByte() != 0;
        fromCache = in.readByte() != 0;
        apkUrl = in.readString();
        apkMd5 = in.readString();
        // Pairs with writeStringList and yields null when categories was null.
        categories = in.createStringArrayList();
        signature = in.readString();
        sourceId = in.readString();
        systemApp = in.readByte() != 0;
        installTime = in.readLong();
        certMd5 = in.readString();
        apkSize = in.readLong();
    }
    
    public final String getDescription() {
        return description;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSummary() {
        return this.summary;
    }
    
    public final boolean isSelected() {
        return this.selected;
    }
    
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public final String getDownloadUrl() {
        return downloadUrl;
    }
    
    public final String getPackageName() {
        return packageName;
    }
    
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    
    public final String getAppName() {
        return appName;
    }
    
    public final void setAppName(String appName) {
        this.appName = appName;
    }
    
    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    
    public final String getVersionName() {
        return versionName;
    }
    
    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    
    public final int getVersionCode() {
        return versionCode;
    }
    
    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    
    public final long getFileSize() {
        return fileSize;
    }
    
    public final void setFileSize(long size) {
        this.fileSize = size;
    }

    public final void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public final void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public final void setCertMd5(String certMd5) {
        this.certMd5 = certMd5;
    }

    public final void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }
    
    @Override
    public boolean equals(Object o) {
        // Records are equal when they are the same object or two AppInfo with equal packageName.
        // Another AppInfo whose packageName is null is never equal to this one, even when this
        // one's packageName is also null.
        if (this == o) {
            return true;
        } else if (o instanceof AppInfo) {
            AppInfo info = (AppInfo) o;
            if (info.packageName != null) {
                return packageName.equals(info.packageName);
            }
            return false;
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Returning 0 for a null packageName keeps hashCode in line with equals, which compares
        // only packageName.
        return this.packageName != null ? this.packageName.hashCode() : 0;
    }
    
    public final void setInstalled(boolean installed) {
        this.installed = installed;
    }
    
    @Override
    public int compareTo(Object o) {
        AppInfo ai = (AppInfo) o;
        // Sorts by score descending, e.g. 4.5 comes before 3.0; equal scores return 0, and an
        // argument that is not an AppInfo throws ClassCastException.
        if (this.score > ai.score) {
            return -1;
        } else if (this.score == ai.score) {
            return 0;
        } else {
            return 1;
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        boolean isDrawable = false;
        // iconStart marks where the icon section begins, so a failed icon write can be rolled back
        // to that point.
        int iconStart = dest.dataPosition();
        try {
            if (icon != null) {
                // The cast throws ClassCastException for any Drawable that is not a
                // BitmapDrawable; the catch below turns that into the no-icon marker.
                BitmapDrawable bd = (BitmapDrawable) icon;
                if (bd != null && bd.getBitmap() != null) {
                    Bitmap bmp = bd.getBitmap();
                    dest.writeInt(1);//表明带有有效的图标
                    //把图片对象序列化写到dest携带回去
                    dest.writeParcelable(bmp, flags);
                    isDrawable = true;
                }
            }
        } catch (Exception e) {
            // Truncating and rewinding to iconStart drops any icon bytes already written, so the 0
            // marker below lands where the reader expects the marker.
            dest.setDataSize(iconStart);
            dest.setDataPosition(iconStart);
        }
        if (!isDrawable) {
            //没有可写的图标时写0，表明这个对象为空
            dest.writeInt(0);
        }
        dest.writeString(downloadLink);
        dest.writeString(downloadUrl);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(summary);
        dest.writeFloat(score);
        dest.writeByte((byte) (recommended ? 1 : 0));
        dest.writeLong(fileSize);
        // writeSerializable needs the map and every value in it to be serializable; Strings are.
        dest.writeSerializable(extras);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(description);
        dest.writeString(editor);
        dest.writeString(category);
        dest.writeInt(rank);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeByte((byte) (fromCache ? 1 : 0));
        dest.writeString(apkUrl);
        dest.writeString(apkMd5);
        dest.writeStringList(categories);
        dest.writeString(signature);
        dest.writeString(sourceId);
        dest.writeByte((byte) (systemApp ? 1 : 0));
        dest.writeLong(installTime);
        dest.writeString(certMd5);
        // apkSize is written last, and the Parcel constructor reads it last too.
        dest.writeLong(apkSize);
    }
    
    public static final Creator<AppInfo> CREATOR = new AppInfoCreator();
}
