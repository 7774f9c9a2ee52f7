package com.tencent.transfer.ui.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One selected unit of a data type (an album, a directory, a song, a video or an app): the
 * selection that the pick screens build and hand on to the transfer.
 */
public class AlbumBucket implements Serializable {
    /** What the screens match a selection by: the album folder, the file path or the app's name. */
    public String path;
    public int count;
    public long size;
    public String albumName;
    public String albumCover;
    public List<MediaItem> items = new ArrayList<>();
}
