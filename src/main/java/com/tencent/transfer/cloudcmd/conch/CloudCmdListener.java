package com.tencent.transfer.cloudcmd.conch;

/**
 * 金刚指令请求接口
 *
 */
public interface CloudCmdListener {
    /**
     * 主动请求指令
     *
     * @param cloudCmdId 指令号
     */
    void sendCmd(int cloudCmdId);

    /**
     * 监听推送接口
     */
    void startListening();
}
