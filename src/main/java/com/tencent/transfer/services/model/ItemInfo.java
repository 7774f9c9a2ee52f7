/*
 * Plain mutable holder of an item's path, names, type strings, checksum, kind and size, all
 * defaulting to null or 0.
 */
package com.tencent.transfer.services.model;

public final class ItemInfo {

    public String path;
    public String displayName;
    public String owner;
    public String mimeType;
    public String extension;
    public String md5;
    public short kind;
    public int width;
    public int height;
}
