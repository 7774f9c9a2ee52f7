package com.tencent.transfer.clean.model.recycle;

/**
 * A photo or video lying in the recycle bin: path is its file in the bin, originalPath where it
 * returns on restore.
 */
public class CleanImageItem {
    public String path;
    public String originalPath;
    public long size;
    public boolean selected;
}
