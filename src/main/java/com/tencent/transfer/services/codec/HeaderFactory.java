package com.tencent.transfer.services.codec;

import proto.PacketHeader;

public final class HeaderFactory {

    /**
     * 构造一个Packet的消息头
     */
    public static PacketHeader buildHeader(final PacketInfo info) {
        PacketHeader header = new PacketHeader();
        // A null info gives a header with default fields only, with no session id or token.
        if (info != null) {
            header.sessionId = info.getSessionId();
            header.token = info.getToken();
        }
        return header;
    }
}
