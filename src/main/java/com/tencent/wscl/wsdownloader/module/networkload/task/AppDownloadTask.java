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
	 * Every construction takes the next counter value, including the one in
	 * AppDownloadTaskCreator, whose index is then overwritten from the parcel.
	 */
	public int index = nextIndex++;
	
	
	public static final Parcelable.Creator<AppDownloadTask> CREATOR = new AppDownloadTaskCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	
	

	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeInt(index);
		paramParcel.writeLong(totalSize);
		paramParcel.writeInt(status);
		paramParcel.writeString(url);
		paramParcel.writeString(savePath);
		paramParcel.writeLong(downloadedSize);
		// Booleans go out as int 1 or 0, and the reader treats only 1 as true.
		paramParcel.writeInt(cancelled ? 1 : 0);
		paramParcel.writeString(fileName);
		paramParcel.writeInt(threadCount);
		paramParcel.writeInt(resumable ? 1 : 0);
		paramParcel.writeString(tempPath);
		paramParcel.writeString(targetPath);
		paramParcel.writeString(url2);
		paramParcel.writeInt(wifiOnly ? 1 : 0);
		paramParcel.writeLong(totalBytes);
		paramParcel.writeInt(retryTimes);
	}
}
