package com.tencent.transfer.ui.component;

/**
 * One file (or app) inside an {@link AlbumBucket}.
 */
public class MediaItem {
    public String path;
    public String name;
    public String displayName;
    public String alias;
    public String packageName;
}
