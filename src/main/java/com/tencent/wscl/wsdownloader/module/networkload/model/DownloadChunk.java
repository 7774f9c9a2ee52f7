package com.tencent.wscl.wsdownloader.module.networkload.model;

/**
 * Plain mutable holder with public fields and no validation.
 */
public final class DownloadChunk{
	/** downloaded data */
	public byte[] data;
	/** download url */
	public String url;
	/** download index */
	public int index;
	/** download completed*/
	public boolean complete;
	/** total length to be downloaded */ 
	public long length;
}
