/*
 * Holds a parsed LAN connection switch command: a validity window, an on/off flag, and the command
 * info that handleResult fills in.
 */
package com.tencent.transfer.common.cloudcmd.business.lanconn;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

public final class LanConnectionSwitchConfig
{
    /**
     * 返回结构
     */
    BaseResult result;

    /**
     * 配置有效期开始时间
     */
    public long startTime;

    /**
     * 配置有效期结束时间
     */
    public long endTime;

    /**
     * 是否可用
     */
    public boolean enabled;

    /**
     * The package-private constructor lets only this package, as in LanConnectionSwitchObsv.parse,
     * create instances.
     */
    LanConnectionSwitchConfig() {}
}
