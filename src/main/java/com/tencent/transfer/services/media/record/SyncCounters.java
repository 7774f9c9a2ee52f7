package com.tencent.transfer.services.media.record;

/**
 * Mutable selection flag plus total, done and failed counts for one item.
 */
public final class SyncCounters
{
    public boolean selected;
    public int total;
    public int done;
    public int failed;
}
