/*
 * Bundles the update config response with its time control, tips and task id for the update
 * listener.
 */
package com.tencent.transfer.cloudcmd.businessbridge.softupdate;

import DorveRio.ConfigResponse;
import DorveRio.TimeCtrl;
import DorveRio.TipsInfo;

// 版本更新指令信息
public final class SoftUpdateInfo
{
    public ConfigResponse updateInfo = null;
    public TimeCtrl timeCtrl = null;
    public TipsInfo tipsInfo = null;

    public long taskId = 0;
}
