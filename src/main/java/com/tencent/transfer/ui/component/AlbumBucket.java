package com.tencent.transfer.ui.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One selected unit of a data type (an album, a directory, a song, a video or an app): the
 * selection that the pick screens build and hand on to the transfer.
 */
public class AlbumBucket implements Serializable {
    public String id;
    public String name;
    public String title;
    public String path;
    public String detail;
    /** 1 for a single file picked from a list. */
    public int type;
    public int count;
    public long size;
    public long totalSize;
    public long timestamp;
    public String albumName;
    public String albumCover;
    public String albumPath;
    public List<MediaItem> items = new ArrayList<>();
}
