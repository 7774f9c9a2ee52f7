/*
 * Carries one download status report from the service to its callback: byte counts, status, file
 * and url, task id, error details and a separate progress value. writeToParcel flattens the ten
 * fields in a fixed order and CREATOR reads them back in that same order, so both lists must
 * change together.
 */
package com.tencent.qqpim.service.background.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download status report as the service sends it to its bound callback.
 */
public class LDownloadMsgParcelable implements Parcelable {

    public static final Parcelable.Creator<LDownloadMsgParcelable> CREATOR = new Parcelable.Creator<LDownloadMsgParcelable>() {
        @Override
        public LDownloadMsgParcelable createFromParcel(Parcel source) {
            LDownloadMsgParcelable msg = new LDownloadMsgParcelable();
            // Reads mirror writeToParcel field for field: two longs, an int, three strings, an
            // int, a string, a long and an int. Any reordering shifts every later field and
            // corrupts the report.
            msg.downloadedBytes = source.readLong();
            msg.totalBytes = source.readLong();
            msg.status = source.readInt();
            msg.filePath = source.readString();
            msg.url = source.readString();
            msg.fileName = source.readString();
            msg.taskId = source.readInt();
            msg.errorMsg = source.readString();
            msg.progress = source.readLong();
            msg.errorCode = source.readInt();
            return msg;
        }

        @Override
        public LDownloadMsgParcelable[] newArray(int size) {
            return new LDownloadMsgParcelable[size];
        }
    };

    private long downloadedBytes;
    private long totalBytes;
    private int status;
    private String filePath;
    private String url;
    private String fileName;
    private int taskId;
    private String errorMsg;
    /**
     * Unlike the other fields, progress and errorCode are public and set directly, with no
     * accessors. They are still parcelled, as the last two values.
     */
    public long progress;
    public int errorCode;

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        // Zero because the report holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(downloadedBytes);
        dest.writeLong(totalBytes);
        dest.writeInt(status);
        dest.writeString(filePath);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeInt(taskId);
        dest.writeString(errorMsg);
        // New fields belong after errorCode here and after the errorCode read in CREATOR, so that
        // earlier field positions stay where they are.
        dest.writeLong(progress);
        dest.writeInt(errorCode);
    }
}
