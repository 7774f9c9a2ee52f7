package com.tencent.transfer.cloudcmd.conch;

import DorveRio.ConfigResponse;
import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import java.util.List;

/**
 * 回调接口
 *
 */
public interface CloudCmdCallback {

    /**
     * 指令执行结果通知方法
     *
     * @param cmdId 指令号
     * @param conch 下发的指令
     * @param retCode 返回值，用于区分指令执行情况
     * @param scCheckRes 软件更新指令返回的升级信息
     * @param taskId 本次任务的ID
     * @param taskSeqno 本次任务的序列号
     * @param pushStyle 是否为推送方式
     */
    void onCmdResult(int cmdId, PlayConfig conch, int retCode, ConfigResponse scCheckRes,
            long taskId, long taskSeqno, boolean pushStyle);

    /**
     * 指令执行结果通知方法
     *
     * @param cmdId 指令号
     * @param conch 下发的指令
     * @param retCode 返回值，用于区分指令执行情况
     * @param params 参数集合
     * @param taskId 本次任务的ID
     * @param taskSeqno 本次任务的序列号
     * @param meta 拉取返回的附加信息
     * @param pushStyle 是否为推送方式
     */
    void onCmdResultWithArgs(int cmdId, PlayConfig conch, int retCode, List<String> params,
            long taskId, long taskSeqno, ServerResult meta, boolean pushStyle);

}
