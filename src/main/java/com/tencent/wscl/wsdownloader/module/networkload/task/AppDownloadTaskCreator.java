/*
 * Rebuilds an AppDownloadTask from a Parcel by reading the fields in the same order that
 * AppDownloadTask.writeToParcel wrote them, and supplies typed arrays for Parcelable arrays.
 */
package com.tencent.wscl.wsdownloader.module.networkload.task;

import android.os.Parcel;
import android.os.Parcelable;

final class AppDownloadTaskCreator implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int size) {
		return new AppDownloadTask[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		// The no-arg constructor sets the defaults and consumes an index from the counter, then
		// every value below replaces a field in write order.
		AppDownloadTask task = new AppDownloadTask();

		task.index = in.readInt();
		task.totalSize = in.readLong();
		task.status = in.readInt();
		task.url = in.readString();
		task.savePath = in.readString();
		task.downloadedSize = in.readLong();
		// Only the value 1 reads as true, which mirrors the 1 or 0 encoding used by the writer.
		task.rangeSupported = in.readInt() == 1;
		task.fileName = in.readString();
		task.threadCount = in.readInt();
		task.resumable = in.readInt() == 1;
		task.tempPath = in.readString();
		task.targetPath = in.readString();
		task.url2 = in.readString();
		task.wifiOnly = in.readInt() == 1;
		task.totalBytes = in.readLong();
		task.retryTimes = in.readInt();
		return task;
	}
}
