package com.tencent.transfer.ui.component;

import java.io.Serializable;

/**
 * One file (or app) inside an {@link AlbumBucket}.
 */
public class MediaItem implements Serializable {
    public String id;
    public String path;
    public String name;
    public String packageName;
}
