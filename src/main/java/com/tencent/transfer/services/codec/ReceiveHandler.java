/*
 * Builds and parses packets for the receive channel. Request 101 becomes command 10 and request
 * 102 becomes command 11; each uses a header from the shared PacketInfo, the fixed value 2001 in
 * sequence, sendSeq in protocol, receiveSeq in id and a one-byte payload. parseResponse maps
 * commands 10 and 11 back to 101 and 102 in frame.sequence, which PacketCodecImpl then checks to
 * decide whether to store the peer's sequence numbers.
 */
package com.tencent.transfer.services.codec;

import com.tencent.transfer.services.model.AckPayload;
import com.tencent.transfer.services.model.MessageFrame;

import protocol.AlbumModel;
import protocol.SyncPacket;

/**
 * Receive相关请求的协议编解码类
 */
final class ReceiveHandler extends BasePacketHandler {

    private String pendingId = null;

    @Override
    public SyncPacket buildRequest(final int type, final Object data, final int sendSeq, final int receiveSeq) {
        // Types other than 101 and 102 return this empty packet rather than null.
        SyncPacket packet = new SyncPacket();
        switch (type) {
            case 101:
                packet = new SyncPacket();
                final AlbumModel requestHeader = HeaderFactory.buildHeader(info);
                requestHeader.sequence = 2001;
                // The codec reads this field back as the DataPacket's first argument and as the
                // peer's sequence on receipt.
                requestHeader.protocol = sendSeq;
                requestHeader.id = receiveSeq;
                requestHeader.command = 10;
                packet.header = requestHeader;
                // The body is a single zero byte; the command in the header carries the meaning.
                packet.payload = new byte[1];
                break;
            case 102:
                packet = new SyncPacket();
                final AlbumModel requestHeader1 = HeaderFactory.buildHeader(info);
                requestHeader1.sequence = 2001;
                requestHeader1.protocol = sendSeq;
                requestHeader1.id = receiveSeq;
                requestHeader1.command = 11;
                packet.header = requestHeader1;
                packet.payload = new byte[1];
                break;
            default:
                break;
        }
        return packet;
    }

    /**
     * Maps command 10 back to 101 and 11 to 102, writing the type to both payload and frame. Other
     * commands return null and leave frame.sequence untouched.
     */
    @Override
    public Object parseResponse(final SyncPacket packet, final MessageFrame frame) {
        final int cmd = packet.header.command;
        // Stays null for other commands, and the decoder still stores that null as the frame
        // payload.
        AckPayload receiveRsp = null;
        switch (cmd) {
            case 10:
                receiveRsp = new com.tencent.transfer.services.model.AckPayload();
                receiveRsp.type = 101;
                frame.sequence = 101;
                break;

            case 11:
                receiveRsp = new com.tencent.transfer.services.model.AckPayload();
                receiveRsp.type = 102;
                frame.sequence = 102;
                break;

            default:
                break;

        }
        return receiveRsp;
    }
}
