package com.tencent.transfer.services.dataprovider.access;

/**
 * Defaults are not forced and enabled, matching the enabled default in SyncParams.
 */
public final class DedupParams extends BaseRequest {

    /** 是否强制（默认false） */
    public boolean forced = false;

    /**
     * 服务是否启动
     */
    public boolean enabled = true;
}
