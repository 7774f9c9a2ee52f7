package com.tencent.transfer.services.dataprovider.model;

/**
 * 手机相关多媒体信息，包括视频音频图片
 */
public class MediaFile
{
    /**
     * All fields are public and default to null or 0; nothing here validates them.
     */
    public String path = null;
    public String title = null;
    public long dateTaken = 0;
    public int width;
    public int height;
    public String album = null;
    public String artist = null;
    public String mimeType = null;
    /** Name the received file was saved under, when it differs from artist (the sent name). */
    public String savedName = null;
    /** Transfer state of the file, reported with its progress. */
    public int status = 0;
}
