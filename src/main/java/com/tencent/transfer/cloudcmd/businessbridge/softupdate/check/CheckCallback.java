package com.tencent.transfer.cloudcmd.businessbridge.softupdate.check;

/**
 * 回调接口
 *
 */
public interface CheckCallback {
    /**
     * 查询结果回调
     * 
     * @param result 查询结果，失败时为null
     */
    void onResult(CheckResult result);
}
