package com.tencent.transfer.cloudcmd.businessbridge.softupdate.check;

/**
 * The result arrives through the callback and is null on failure.
 */
public interface CheckRequest {
    /**
     * 通过taskNo去查询下一个版本信息
     * 
     * @param taskNo
     * @param callback
     */
    void check(long taskNo, CheckCallback callback);
}
