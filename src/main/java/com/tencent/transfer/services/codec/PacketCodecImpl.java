/*
 * Turns outgoing request types into serialized packets and incoming bytes into message frames,
 * routing each through one of three handlers that share one PacketInfo. prepareRequest advances
 * the send counter for sequenced types, picks a handler by type and serializes the built
 * SyncPacket into a DataPacket. decodeResponse parses the bytes, picks a handler by
 * header.command, and then stores the peer's sequence numbers, which later requests carry as their
 * receive sequence. reset zeroes all three counters between transfers, and setPacketInfo must run
 * before requests if headers are to carry a session id and token.
 */
package com.tencent.transfer.services.codec;

import com.tencent.transfer.services.model.DataPacket;
import com.tencent.transfer.services.model.MessageFrame;

import protocol.AlbumModel;
import protocol.SyncPacket;

/**
 * CDC层实现类
 */
public final class PacketCodecImpl implements PacketCodec {

    /**
     * 发送包序列号
     */
    private int sendSeq = 0;

    /**
     * 最近收到包的序列号
     */
    private int lastSeqNum = 0;

    /**
     * 对方收到包的序列号
     */
    private int otherReceived = 0;

    /**
     * Builds the large numbered block of request types and parses responses with command 4 or
     * 1004.
     */
    private BasePacketHandler basicHandler = null;

    /**
     * Builds request types 112–123 and parses every response command not routed to the other two
     * handlers.
     */
    private BasePacketHandler defaultHandler = null;

    /**
     * Builds request types 101 and 102 and parses responses with command 10 or 11.
     */
    private BasePacketHandler receiveHandler = null;

    /**
     * Handlers start with null info, so headers built before setPacketInfo get no session id or
     * token, because HeaderFactory skips null info.
     */
    public PacketCodecImpl() {
        receiveHandler = new ReceiveHandler();
        basicHandler = new TransferCodec();
        defaultHandler = new SyncMessageCodec();
    }

    @Override
    public void setPacketInfo(final PacketInfo info) {
        // All three handlers hold the same PacketInfo reference, so later setter calls on it show
        // up in every header built afterwards.
        receiveHandler.info = info;
        basicHandler.info = info;
        defaultHandler.info = info;
    }

    /**
     * Example after reset: prepareRequest(1, d) raises sendSeq to 1 and builds with it; a
     * following prepareRequest(115, d) leaves it at 1, because 115 is exempt.
     */
    @Override
    public DataPacket prepareRequest(final int type, final com.tencent.transfer.services.dataprovider.access.DataPacket data) {
        // The counter advances before the switch, so it also advances for types that fall to
        // default and return null.
        if (needsSequence(type)) {
            sendSeq++;
        }
        SyncPacket packet;
        Object object = null;
        // With null data the handler receives a null object.
        if (data != null) {
            object = data.getData();
        }
        switch (type) {

            // Types 5 and 20 are not listed and fall to default, returning null.
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34: {
                packet = basicHandler.buildRequest(type, object, sendSeq, lastSeqNum);
                if (packet == null) {
                    return null;
                }
                int channel = SharkService.SharkResponseListener.CHANNEL_BASIC;
                return toPacket(packet, type);
            }

            // receive相关的请求
            case 101:
            case 102:
                packet = receiveHandler.buildRequest(type, object, sendSeq, lastSeqNum);
                if (packet != null) {
                    int channel = SharkService.SharkResponseListener.CHANNEL_RECEIVE;
                    return toPacket(packet, type);
                }
                break;

            case 115:
            case 116:
            case 122:
            case 123:
                // For these four types the handler's data argument is the last received sequence
                // number, not the caller's payload.
                packet = defaultHandler.buildRequest(type, lastSeqNum, sendSeq, lastSeqNum);
                if (packet != null) {
                    int channel = SharkService.SharkResponseListener.CHANNEL_DEFAULT;
                    return toPacket(packet, type);
                }
                break;
            case 112:
            case 113:
            case 114:
            case 118:
            case 120:
            case 121:
                // Types 114 and 121 are exempt from sequencing but still pass the caller's payload
                // object.
                packet = defaultHandler.buildRequest(type, object, sendSeq, lastSeqNum);
                if (packet != null) {
                    int channel = SharkService.SharkResponseListener.CHANNEL_DEFAULT;
                    return toPacket(packet, type);
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Returns null for a null packet or null bytes; otherwise the DataPacket carries
     * header.protocol (where handlers put sendSeq), the serialized bytes and the original request
     * type.
     */
    private static DataPacket toPacket(final SyncPacket syncPacket, final int type) {
        if (syncPacket == null) {
            return null;
        }

        byte[] data = syncPacket.toByteArray();
        if (data == null) {
            return null;
        }
        if (syncPacket.header.protocol == 0) {
            int channel = SharkService.SharkResponseListener.CHANNEL_DEFAULT;
        }
        return new DataPacket(syncPacket.header.protocol, data, type);
    }

    @Override
    public com.tencent.transfer.services.model.MessageFrame decodeResponse(final byte[] data) {
        // Null or empty input returns null before parsing, and a parse failure also gives null.
        if (data == null || data.length == 0) {
            return null;
        }
        new StringBuilder("ReceiveResp size = ").append(data.length);
        final SyncPacket packet = PacketParser.parsePacket(data);
        if (packet == null) {
            return null;
        }
        return decodeResponse(packet);
    }

    /**
     * frame.command receives the sender's sequence from header.protocol, while routing uses
     * header.command.
     */
    private com.tencent.transfer.services.model.MessageFrame decodeResponse(final SyncPacket packet) {
        if (packet == null) {
            return null;
        }
        final AlbumModel rspHeader = packet.header;
        final int type = rspHeader.command;
        final int seqNum = rspHeader.protocol;

        final com.tencent.transfer.services.model.MessageFrame frame = new MessageFrame();
        frame.command = seqNum;

        switch (type) {
            case 4:
            case 1004:
                frame.payload = basicHandler.parseResponse(packet, frame);
                frame.id = SharkService.SharkResponseListener.CHANNEL_BASIC;
                break;
            // ReceiveHandler maps these commands back to request types 101 and 102 in
            // frame.sequence.
            case 10:
            case 11:

                frame.payload = receiveHandler.parseResponse(packet, frame);
                frame.id = SharkService.SharkResponseListener.CHANNEL_RECEIVE;

                break;
            default:
                frame.payload = defaultHandler.parseResponse(packet, frame);
                frame.id = SharkService.SharkResponseListener.CHANNEL_DEFAULT;
                break;
        }

        // Runs after parsing because the handler writes frame.sequence. Responses whose type is exempt
        // leave lastSeqNum and otherReceived unchanged.
        if (needsSequence(frame.sequence)) {
            // Example: a response with protocol 7 and id 3 sets lastSeqNum to 7 and otherReceived
            // to 3, and the next receive request puts 7 in its header.id.
            lastSeqNum = packet.header.protocol;
            otherReceived = packet.header.id;
        }
        new StringBuilder("Receive package ,type=").append(frame.sequence).append(",seqnum=").append(packet.header.protocol)
                .append(",other receive=").append(otherReceived).append(",size=").append(packet.payload.length);

        return frame;
    }

    @Override
    public void reset() {
        // After reset the next sequenced request goes out with sendSeq 1.
        sendSeq = 0;
        lastSeqNum = 0;
        otherReceived = 0;
    }

    /**
     * 判断该请求是否需要包含sequence
     *
     * @param type 请求包类型
     * @return 要求sequence返回true, 不需要sequence返回false
     */
    private static boolean needsSequence(final int type) {
        boolean needed;
        switch (type) {
            // Only these six types skip sequencing; any other value returns true, including
            // response types 101 and 102 and unlisted numbers.
            case 114:
            case 115:
            case 116:
            case 121:
            case 122:
            case 123:

                needed = false;
                break;
            default:
                needed = true;
                break;
        }

        return needed;
    }
}
