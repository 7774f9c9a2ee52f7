/*
 * Decodes a SyncPacket from JCE-encoded bytes and maps a channel number to a channel type.
 */
package com.tencent.transfer.services.codec;

import com.qq.taf.jce.JceInputStream;

import protocol.SyncPacket;

public final class PacketParser {

    /**
     * Null input and any exception while reading both give null, so callers cannot tell missing
     * data from malformed data.
     */
    public static SyncPacket parsePacket(final byte[] data) {
        if (data == null) {
            return null;
        }
        SyncPacket packet;
        try {
            final JceInputStream bufTos = new JceInputStream(data);
            packet = new SyncPacket();
            packet.readFrom(bufTos);
        } catch (Exception e) {
            e.printStackTrace();
            packet = null;
        }
        return packet;
    }

    /**
     * 3 maps to 3, 1 maps to 1, and every other value, such as 0, maps to 2.
     */
    public static int getChannelType(int type) {
        int channelType;
        if (3 == type) {
            channelType = 3;
        } else if (1 == type) {
            channelType = 1;
        } else {
            channelType = 2;
        }
        return channelType;
    }
}
