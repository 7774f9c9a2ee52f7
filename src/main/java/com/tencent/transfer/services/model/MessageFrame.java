/*
 * Mutable frame of sequence number, packet id, command, status and an untyped payload, typed as a
 * SharkService; all start at 0 or null.
 */
package com.tencent.transfer.services.model;

import com.tencent.transfer.services.codec.SharkService;

public final class MessageFrame implements SharkService {
    public int sequence = 0; // 帧序列号
    public int id = 0; // 数据包id
    public int command = 0; // 帧命令码
    public int status = 0; // 执行状态
    public Object payload = null; // 主体
}
