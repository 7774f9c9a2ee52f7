package com.tencent.wscl.wsdownloader.module.networkload.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator, so callers receive Object and must cast.
 */
final class AppDownloadTaskCreator implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int paramInt) {
		return new AppDownloadTask[paramInt];
	}

	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		// Constructing the task still advances AppDownloadTask.nextIndex, even though index is
		// replaced on the next line.
		AppDownloadTask asyncFileDownloadTask = new AppDownloadTask();

		// The read order must mirror AppDownloadTask.writeToParcel field for field. A mismatch
		// shifts every later value.
		asyncFileDownloadTask.index = paramParcel.readInt();
		asyncFileDownloadTask.totalSize = paramParcel.readLong();
		asyncFileDownloadTask.status = paramParcel.readInt();
		asyncFileDownloadTask.url = paramParcel.readString();
		asyncFileDownloadTask.savePath = paramParcel.readString();
		asyncFileDownloadTask.downloadedSize = paramParcel.readLong();
		// Only an int equal to 1 is true, matching the 1/0 the writer emits.
		asyncFileDownloadTask.cancelled = paramParcel.readInt() == 1;
		asyncFileDownloadTask.fileName = paramParcel.readString();
		asyncFileDownloadTask.threadCount = paramParcel.readInt();
		asyncFileDownloadTask.resumable = paramParcel.readInt() == 1;
		asyncFileDownloadTask.tempPath = paramParcel.readString();
		asyncFileDownloadTask.targetPath = paramParcel.readString();
		asyncFileDownloadTask.url2 = paramParcel.readString();
		asyncFileDownloadTask.wifiOnly = paramParcel.readInt() == 1;
		asyncFileDownloadTask.totalBytes = paramParcel.readLong();
		asyncFileDownloadTask.retryTimes = paramParcel.readInt();
		return asyncFileDownloadTask;
	}
}
