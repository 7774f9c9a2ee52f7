package com.tencent.transfer.ui.component;

import com.tencent.qqpim.filescanner.LocalFileInfo;

/**
 * One row of a media pick list (song, video, picture or document) with its check state.
 */
public class MediaFile {
    public String path;
    public String name;
    public String label;
    public String category;
    public String from;
    public String duration;
    public long size;
    public boolean selected;
    public LocalFileInfo fileInfo;
}
