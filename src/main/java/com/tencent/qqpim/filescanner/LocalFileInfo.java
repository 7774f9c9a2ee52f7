/*
 * Value record for one scanned file. It is Parcelable so it can cross Android component
 * boundaries, and Comparable so ScanAllTask can sort the result lists. Equality uses path plus
 * size, and the hash uses path alone, so equal objects always hash alike. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.tencent.qqpim.filescanner;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalFileInfo implements Parcelable, java.lang.Comparable {
    public String path;  // 路径（含文件名，如/storage/0/1.txt
    public String name;     // 名称
    public long lastModified; // 最后修改时间  单位：毫秒
    public long size;       // 本文文件 大小  单位：字节
    public int source;      // 扫描来源
    public int category;    // 1-文档   2-图片  3-视频

    public LocalFileInfo() {

    }

    protected LocalFileInfo(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.lastModified = in.readLong();
        this.size = in.readLong();
        this.source = in.readInt();
        this.category = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only this object's category picks the branch. Images (2) sort by size, largest first, then
     * by source, higher first. All other categories sort by lastModified, newest first, then by
     * size, then by source. The cast throws ClassCastException for any other type.
     */
    @Override
    public int compareTo(Object o) {
        LocalFileInfo other = (LocalFileInfo) o;
        if (category == 2) {
            if (other == null) {
                return -1;
            }
            // The sign of a long difference is tested instead of casting it to int, so large gaps
            // cannot wrap. For example, sizes 600000 and 900000 give 300000 > 0, so the method
            // returns 1 and the larger file comes first.
            long diff = other.size - this.size;
            if (diff > 0) {
                return 1;
            }
            if (diff < 0){
                return -1;
            }
            return other.source - this.source;
        }
        else {
            if (other == null) {
                return -1;
            }
            long diff = other.lastModified - this.lastModified;
            if (diff > 0) {
                return 1;
            }
            if (diff < 0){
                return -1;
            }
            diff = other.size - this.size;
            if (diff > 0) {
                return 1;
            }
            if (diff < 0){
                return -1;
            }
            return other.source - this.source;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null){
            return false;
        }
        if (o == this){
            return true;
        }
        if (!(o instanceof LocalFileInfo)) {
            return false;
        }
        if (path == null) {
            return ((LocalFileInfo) o).path == null && size == ((LocalFileInfo) o).size;
        }
        return path.equals(((LocalFileInfo) o).path) && size == ((LocalFileInfo) o).size;
    }

    @Override
    public String toString() {
        return "LocalFileInfo{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", from=" + source +
                '}';
    }

    @Override
    public int hashCode() {
        // Uses path only. Objects that are equal under equals share a path, so they share a hash.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.lastModified);
        dest.writeLong(this.size);
        dest.writeInt(this.source);
        dest.writeInt(this.category);
    }

    /**
     * Android finds the creator through a public static field with exactly this name.
     */
    public static final Parcelable.Creator<LocalFileInfo> CREATOR = new LocalFileInfoCreator();
}
