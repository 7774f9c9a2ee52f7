/*
 * Carries one shortcut app's details between processes. writeToParcel flattens twenty fields in a
 * fixed sequence, and CREATOR builds a fresh object by reading them back in that same sequence. A
 * Parcel holds no field names, so the two sequences must match slot for slot. Adding, dropping or
 * moving a field on one side only shifts every later read into the wrong field. IServiceCallback
 * sends it singly in onShortcutFinish and as a typed list in onNotifyGetDownloadList.
 */
package com.tencent.securedownload.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of a shortcut push as it crosses the secure-download service's binder. The flags are
 * bytes: 0 means the flag is set (recommended, silent, Wi-Fi only), except notifyFlag, where 0
 * means notify.
 */
public class ShortcutInfoParcelable implements Parcelable {

    /**
     * Reads no presence flag itself; the caller writes and checks that flag, as IServiceCallback
     * does for onShortcutFinish.
     */
    public static final Parcelable.Creator<ShortcutInfoParcelable> CREATOR = new Parcelable.Creator<ShortcutInfoParcelable>() {
        @Override
        public ShortcutInfoParcelable createFromParcel(Parcel source) {
            ShortcutInfoParcelable info = new ShortcutInfoParcelable();
            info.packageName = source.readString();
            info.appName = source.readString();
            info.iconUrl = source.readString();
            info.downloadUrl = source.readString();
            info.description = source.readString();
            info.versionName = source.readString();
            info.signature = source.readString();
            info.category = source.readString();
            info.channel = source.readString();
            // Flags are read as raw bytes and kept as bytes; no mapping to booleans happens here.
            info.recommendFlag = source.readByte();
            info.shortcutName = source.readString();
            info.label = source.readString();
            info.silentFlag = source.readByte();
            info.wifiOnlyFlag = source.readByte();
            info.notifyFlag = source.readByte();
            // fileSize must stay readLong to match writeLong. Reading it with a narrower type
            // would misalign sequence, count, versionCode and taskId after it.
            info.fileSize = source.readLong();
            info.sequence = source.readInt();
            info.count = source.readInt();
            info.versionCode = source.readInt();
            info.taskId = source.readInt();
            return info;
        }

        @Override
        public ShortcutInfoParcelable[] newArray(int size) {
            // Parcel's array readers fill this array, and entries start as null.
            return new ShortcutInfoParcelable[size];
        }
    };

    private String packageName;
    private String appName;
    private String iconUrl;
    private String downloadUrl;
    private String description;
    private String versionName;
    private String signature;
    private String category;
    private String channel;
    private byte recommendFlag;
    private String shortcutName;
    private String label;
    private byte silentFlag;
    private byte wifiOnlyFlag;
    private byte notifyFlag;
    private long fileSize;
    private int sequence;
    private int count;
    private int versionCode;
    private int taskId;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRecommendFlag(byte recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setShortcutName(String shortcutName) {
        this.shortcutName = shortcutName;
    }

    public String getShortcutName() {
        return shortcutName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setSilentFlag(byte silentFlag) {
        this.silentFlag = silentFlag;
    }

    public void setWifiOnlyFlag(byte wifiOnlyFlag) {
        this.wifiOnlyFlag = wifiOnlyFlag;
    }

    public void setNotifyFlag(byte notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    public byte getNotifyFlag() {
        return notifyFlag;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings go in as null and come back as null from readString, so any field may be
        // absent.
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeString(description);
        dest.writeString(versionName);
        dest.writeString(signature);
        dest.writeString(category);
        dest.writeString(channel);
        dest.writeByte(recommendFlag);
        dest.writeString(shortcutName);
        dest.writeString(label);
        dest.writeByte(silentFlag);
        dest.writeByte(wifiOnlyFlag);
        dest.writeByte(notifyFlag);
        dest.writeLong(fileSize);
        dest.writeInt(sequence);
        dest.writeInt(count);
        dest.writeInt(versionCode);
        // taskId is the last slot; a new field should be appended after it on both the write and
        // the read side.
        dest.writeInt(taskId);
    }
}
