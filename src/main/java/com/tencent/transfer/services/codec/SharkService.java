package com.tencent.transfer.services.codec;

/**
 * Marks what travels between the codec and the transfer control layer (packets to send and
 * decoded frames). SharkResponseListener names the channel that handled a frame: it is kept in
 * MessageFrame.id.
 */
public interface SharkService {

    interface SharkResponseListener {
        /** Data commands: the basic handler. */
        int CHANNEL_BASIC = PacketConstants.FrameType.DATA;
        /** Stream-end commands: the receive handler. */
        int CHANNEL_RECEIVE = PacketConstants.FrameType.RECEIVE;
        /** Procedure commands (init, end, cancel, reconnect, get-stuff). */
        int CHANNEL_DEFAULT = PacketConstants.FrameType.PROCEDURE;
    }
}
