package com.tencent.transfer.cloudcmd.businessbridge.softupdate.check;

/**
 * The result arrives through the callback and is null on failure.
 */
public interface CheckService {
    /**
     * 通过请求上一个taskNo获取下一个taskNo
     * 
     * @param taskNo
     * @param callback
     */
    void check(long taskNo, CheckCallback callback);
}
