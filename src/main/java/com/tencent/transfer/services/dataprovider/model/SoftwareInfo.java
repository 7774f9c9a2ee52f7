/*
 * Describes one software package that is identified by its package name alone, since equals and
 * hashCode look only at packageName. copyFrom overwrites most fields from another instance.
 * statusTexts holds display labels, beginning with an empty string.
 */
package com.tencent.transfer.services.dataprovider.model;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * 此类用来存放软件的一些信息
 */
public final class SoftwareInfo
{
    private String packageName;
    private String title;
    private Drawable icon;
    private String filePath;
    private String summary;
    private String description;
    private String url;
    private int status;
    private long size;
    private long updateTime;
    private String extra;
    private HashMap<String, String> extras;
    private String[] tags;
    private String source;
    private boolean selected;
    private boolean enabled;
    /**
     * errorCode starts at -1 rather than 0, and message, category and remark start as empty
     * strings rather than null.
     */
    private int errorCode = -1;
    private String message = "";
    private float score = 0;
    private String category = "";
    private int sortOrder = 0;
    private String remark = "";
    private int itemCount = 0;
    private int retryCount = 0;
    /**
     * The only public instance field; copyFrom copies it the same way as the private ones.
     */
    public String displayName = "";
    private boolean visible = true;
    private boolean locked = false;
    private long lastModified = 0;
    private long createTime = 0;
    /**
     * Public, static and not final, so the array and its slots are shared by all instances and can
     * be reassigned; index 0 is an empty string.
     */
    public static String[] statusTexts = {"", "未安装", "已安装", "可更新", "正在下载", "下载中断", "破损",
        "下载暂停"};
    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public final String getDescription() {
        return description;
    }
    public final String getPackageName() {
        return packageName;
    }
    public final void setPackageName(String _packageName) {
        this.packageName = _packageName;
    }
    public final String getTitle() {
        return title;
    }
    public final void setTitle(String title) {
        this.title = title;
    }
    public final Drawable getIcon() {
        return icon;
    }
    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }
    public final String getFilePath() {
        return filePath;
    }
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public final void setUrl(String url) {
        this.url = url;
    }
    public final int getStatus() {
        return status;
    }
    public final void setStatus(int status) {
        this.status = status;
    }
    public final long getSize() {
        return size;
    }
    public final void setSize(long size) {
        this.size = size;
    }
    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    @Override
    public final boolean equals(Object object) {
        // The same-object check comes first, so an instance with a null packageName still equals
        // itself.
        if (this == object) {
            return true;
        }
        if (object instanceof SoftwareInfo) {
            String pn = ((SoftwareInfo)object).packageName;
            // A null packageName on the other object makes the result false; otherwise the two
            // names are compared with String.equals.
            if (pn != null) {
                return pn.equals(packageName);
            }
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // Uses only packageName, so objects that equals treats as equal get the same hash; a null
        // name gives 0.
        return packageName != null ? packageName.hashCode() : 0;
    }
    public final String getSummary() {
        return summary;
    }
    /**
     * Copies field by field, so the drawable, the map and the array are shared with other, not
     * cloned. lastModified and createTime are not copied and keep this object's values. A null
     * other throws NullPointerException at the first line.
     */
    public final void copyFrom(SoftwareInfo other) {
        packageName = other.packageName;
        title = other.title;
        icon = other.icon;
        filePath = other.filePath;
        summary = other.summary;
        description = other.description;
        url = other.url;
        status = other.status;
        size = other.size;
        updateTime = other.updateTime;
        extra = other.extra;
        extras = other.extras;
        tags =  other.tags;
        source = other.source;
        selected = other.selected;
        enabled = other.enabled;
        errorCode = other.errorCode;
        message = other.message;
        score = other.score;
        category = other.category;
        sortOrder = other.sortOrder;
        remark = other.remark;
        itemCount = other.itemCount;
        retryCount = other.retryCount;
        displayName = other.displayName;
        visible = other.visible;
        locked = other.locked;
    }
}
