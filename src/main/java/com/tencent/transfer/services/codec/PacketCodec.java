package com.tencent.transfer.services.codec;

/**
 * 数据编解码接口<br> 在数据传输表示层与传输控制层间起编解码转换作用
 */
public interface PacketCodec {

    /**
     * 利用传入的DataPacket信息构造相应请求，并为其包装为一个DataPacket，供数据传输控制层进一步处理<br>
     *
     * @param type 请求类型
     * @param data 请求携带的数据
     * @return 包装构造的请求包的DataPacket
     */
    com.tencent.transfer.services.model.DataPacket prepareRequest(int type,
            com.tencent.transfer.services.dataprovider.access.DataPacket data);

    /**
     * 解析传入的消息体，并为其包装为一个MessageFrame，供数据传输控制层进一步处理<br>
     *
     * @param data 待解析的消息体
     * @return 包装解析结果的MessageFrame
     */
    com.tencent.transfer.services.model.MessageFrame decodeResponse(byte[] data);

    /**
     * 一次传输结束后，CDC重置
     */
    void reset();

    /**
     * 用于协议包头构造的设备信息
     *
     * @param info 设备信息集合类
     */
    void setPacketInfo(PacketInfo info);
}
