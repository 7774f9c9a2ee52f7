package com.tencent.transfer.services.codec;

/**
 * 抽象的协议处理器类
 */
abstract class BasePacketHandler implements PacketHandler {

    /**
     * 用于构造消息头的信息类
     */
    PacketInfo info = null;
}
