package com.tencent.transfer.services.media.record;

/**
 * Plain counters of photos, songs, videos, apps and other items.
 */
public final class MediaStats
{
    public int photos;
    public int songs;
    public int videos;
    public int apps;
    public int others;
}
