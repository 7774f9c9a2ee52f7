/*
 * Rebuilds an AppDownloadTask from a Parcel field by field. Booleans arrive as ints where nonzero
 * means true, and the last seven values are passed to the task's extra object through its setters.
 * Any change to the write order has to be mirrored here, since one mismatch shifts every later
 * read.
 */
package com.tencent.securedownload.sdk.common.module.networkload;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads an AppDownloadTask in the order writeToParcel writes it. */
final class AppDownloadTaskCreator implements Parcelable.Creator<AppDownloadTask> {
    @Override
    public AppDownloadTask createFromParcel(Parcel in) {
        AppDownloadTask task = new AppDownloadTask();
        task.serial = in.readInt();
        task.downloadedSize = in.readLong();
        task.errorCode = in.readInt();
        task.url = in.readString();
        task.fileName = in.readString();
        task.totalSize = in.readLong();
        // Flags here are ints, unlike the byte flags NetworkLoadTaskCreator reads.
        task.paused = in.readInt() != 0;
        task.savePath = in.readString();
        task.priority = in.readInt();
        task.retryLimit = in.readInt();
        task.autoRetry = in.readInt() != 0;
        task.status = in.readInt();
        task.category = in.readString();
        task.appName = in.readString();
        task.iconUrl = in.readString();
        task.installAfter = in.readInt() != 0;
        task.state = in.readInt();
        task.sizeBytes = in.readLong();
        task.flags = in.readInt();
        // extra must already be non-null after the no-argument constructor, because this reader
        // fills it through setters and never assigns it.
        task.extra.setCode(in.readInt());
        task.extra.setTitle(in.readString());
        task.extra.setIconUrl(in.readString());
        task.extra.setSummary(in.readString());
        task.extra.setPackageName(in.readString());
        task.extra.setVersionCode(in.readInt());
        task.extra.setSign(in.readString());
        return task;
    }

    @Override
    public AppDownloadTask[] newArray(int size) {
        return new AppDownloadTask[size];
    }
}
