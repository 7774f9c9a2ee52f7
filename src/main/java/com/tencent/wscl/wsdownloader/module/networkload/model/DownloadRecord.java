package com.tencent.wscl.wsdownloader.module.networkload.model;

public final class DownloadRecord{
	public String filePath;
	/** the length already downloaded */
	public long downloadedBytes;
	/** the length need to be downloaded */
	public long totalBytes;
	/**
	 * No validation. downloadedBytes is not checked against totalBytes.
	 */
	public int status;
}
