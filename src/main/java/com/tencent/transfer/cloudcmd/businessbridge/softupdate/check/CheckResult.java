/*
 * Holder for CheckResponse values; fields never set stay zero.
 */
package com.tencent.transfer.cloudcmd.businessbridge.softupdate.check;

public final class CheckResult {
    // 检查是否需要升级接口中返回值
    public long taskNo = 0;
    public int res = 0;
    public int retCode = 0;
}
