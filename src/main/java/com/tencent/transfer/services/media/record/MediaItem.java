package com.tencent.transfer.services.media.record;

import java.io.Serializable;

/**
 * Serializable holder of one media file's index, display name, path and size.
 */
public final class MediaItem implements Serializable
{
    public int index;
    public String displayName;
    public String filePath;
    public int size;
}
