package com.tencent.transfer.services.dataprovider.access;

/**
 * Defaults are no dedup and enabled, matching the enabled default in SyncParams.
 */
public final class DedupParams extends BaseRequest {

    /** 是否去重（默认false） */
    public boolean needDedup = false;

    /**
     * 服务是否启动
     */
    public boolean enabled = true;
}
