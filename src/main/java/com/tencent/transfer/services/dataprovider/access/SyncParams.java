/*
 * Sync request options passed to a provider's init: a force-full flag, a paging start and page
 * size, an enabled flag, a contact entry list, and a count and a size in KB to transfer.
 */
package com.tencent.transfer.services.dataprovider.access;

import java.util.List;

/**
 * 同步的时候，可能需要用到的附带信息。
 */
public final class SyncParams extends BaseRequest {
    /**
     * 是否要强制全量（默认false）
     */
    public boolean forceFull = false;

    /**
     * 分页起始位置（默认 0）
     */
    public int startIndex = 0;

    /**
     * 分页条目个数（默认 0）
     */
    public int pageSize = 0;

    /**
     * 是否要开启该项（默认为 true）
     */
    public boolean enabled = true;

    public List<ContactEntry> entries;

    /**
     * 要传的条目个数与大小（KB）
     */
    public int count;
    public int size;
}
