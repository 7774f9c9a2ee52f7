/*
 * Android download task that adds its own settings to the inherited task fields: temp and target
 * paths, a second URL, a Wi-Fi-only flag, a thread count and a retry count. It flattens a chosen
 * set of its own and inherited fields into a Parcel, in a fixed order that AppDownloadTaskCreator
 * reads back one field at a time.
 */
package com.tencent.wscl.wsdownloader.module.networkload.task;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDownloadTask extends NetworkLoadTask implements Parcelable {
	public static int nextIndex = 0;
	public boolean resumable = true;
	String tempPath = "";
	private String remark = "";
	String targetPath = "";
	public boolean wifiOnly = false;
	public String url2 = "";
	public long totalBytes = 0;
	public int threadCount;
	public int retryTimes = 0;
	/**
	 * Each new instance takes the next value of the static counter, so indices count up from 0 in
	 * construction order. A task rebuilt from a parcel also takes a value here before its index is
	 * overwritten with the parcelled one.
	 */
	public int index = nextIndex++;
	
	
	public static final Parcelable.Creator<AppDownloadTask> CREATOR = new AppDownloadTaskCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in AppDownloadTaskCreator.createFromParcel exactly,
		// and booleans go as ints 1 or 0. Inherited fields such as pieceProgress, progress and
		// backupUrls are not written, so they come back with their defaults.
		dest.writeInt(index);
		dest.writeLong(totalSize);
		dest.writeInt(status);
		dest.writeString(url);
		dest.writeString(savePath);
		dest.writeLong(downloadedSize);
		dest.writeInt(rangeSupported ? 1 : 0);
		dest.writeString(fileName);
		dest.writeInt(threadCount);
		dest.writeInt(resumable ? 1 : 0);
		dest.writeString(tempPath);
		dest.writeString(targetPath);
		dest.writeString(url2);
		dest.writeInt(wifiOnly ? 1 : 0);
		dest.writeLong(totalBytes);
		dest.writeInt(retryTimes);
	}
}
