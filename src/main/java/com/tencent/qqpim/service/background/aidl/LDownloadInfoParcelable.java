/*
 * Holds one file to download, with its url, save path and names, and flattens it for the binder.
 * CREATOR reads the three strings back in the order writeToParcel writes them.
 */
package com.tencent.qqpim.service.background.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An LDownloadInfo as it crosses the download service's binder.
 */
public class LDownloadInfoParcelable implements Parcelable {

    public static final Parcelable.Creator<LDownloadInfoParcelable> CREATOR = new Parcelable.Creator<LDownloadInfoParcelable>() {
        @Override
        public LDownloadInfoParcelable createFromParcel(Parcel source) {
            LDownloadInfoParcelable info = new LDownloadInfoParcelable();
            // Read order must stay url, savePath, names to match writeToParcel. A new field has to
            // be added at the same place on both sides.
            info.url = source.readString();
            info.savePath = source.readString();
            info.names = source.readString();
            return info;
        }

        @Override
        public LDownloadInfoParcelable[] newArray(int size) {
            return new LDownloadInfoParcelable[size];
        }
    };

    private String url;
    private String savePath;
    /**
     * Public with no accessors, yet still parcelled as the third string.
     */
    public String names;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(names);
    }
}
