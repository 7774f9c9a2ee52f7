/*
 * Rebuilds a NetworkLoadTask from a Parcel by reading its eighteen fields in one fixed order. Its
 * flags are single bytes where nonzero means true, and the listener a task carries is not read
 * here.
 */
package com.tencent.securedownload.sdk.common.module.networkload;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a NetworkLoadTask in the order writeToParcel writes it. */
final class NetworkLoadTaskCreator implements Parcelable.Creator<NetworkLoadTask> {
    @Override
    public NetworkLoadTask createFromParcel(Parcel in) {
        NetworkLoadTask task = new NetworkLoadTask();
        task.url = in.readString();
        task.paused = in.readByte() != 0;
        task.errorCode = in.readInt();
        task.savePath = in.readString();
        task.fileName = in.readString();
        task.downloadedSize = in.readLong();
        task.totalSize = in.readLong();
        // The progress value crosses as a float, so the writer must use writeFloat in this slot.
        task.progress = in.readFloat();
        task.resumable = in.readByte() != 0;
        task.retryCount = in.readInt();
        task.speed = in.readInt();
        task.md5 = in.readString();
        task.netType = in.readInt();
        task.cookie = in.readString();
        task.etag = in.readString();
        task.deleted = in.readByte() != 0;
        task.referer = in.readString();
        task.state = in.readInt();
        return task;
    }

    @Override
    public NetworkLoadTask[] newArray(int size) {
        return new NetworkLoadTask[size];
    }
}
