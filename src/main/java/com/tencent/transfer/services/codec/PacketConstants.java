package com.tencent.transfer.services.codec;

/**
 * Constants of decoded frames.
 */
public interface PacketConstants {

    /** Kinds of frame: a data frame carries provider data, the others an AckPayload. */
    interface FrameType {
        int DATA = 1;
        int RECEIVE = 2;
        int PROCEDURE = 3;
    }
}
