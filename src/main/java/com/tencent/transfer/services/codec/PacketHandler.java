package com.tencent.transfer.services.codec;

import protocol.SyncPacket;

/**
 * 协议处理器接口，用于为各种不同的请求/响应构造协议包<br>
 */
public interface PacketHandler {

    /**
     * 利用传入的信息构造协议包体
     *
     * @param type    请求类型
     * @param data    请求携带的数据
     * @param sendSeq 请求在当前传输中的序列号
     * @return 构造的协议包体
     */
    SyncPacket buildRequest(int type, Object data, int sendSeq, int receiveSeq);

    /**
     * 解析传入的协议包体，并为其包装为一个MessageFrame，供数据表示层进一步处理<br>
     *
     * @param packet 待解析的协议包体
     * @param frame  包装协议包的MessageFrame
     * @return 解析后的对象
     */
    Object parseResponse(SyncPacket packet,
                         com.tencent.transfer.services.model.MessageFrame frame);
}
