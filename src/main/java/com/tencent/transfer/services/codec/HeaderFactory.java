/*
 * Builds a fresh protocol header; when info is non-null it copies the session id and token into
 * it, otherwise both keep their defaults.
 */
package com.tencent.transfer.services.codec;

import protocol.AlbumModel;

public final class HeaderFactory {

    /**
     * 构造一个Packet的消息头
     */
    public static AlbumModel buildHeader(final PacketInfo info) {
        AlbumModel header = new AlbumModel();
        if (info != null) {
            header.sessionId = info.getSessionId();
            header.token = info.getToken();
        }
        return header;
    }
}
