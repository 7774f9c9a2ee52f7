package com.tencent.transfer.services.connection;

import com.tencent.transfer.services.sync.command.Commands.Command;

/**
 * Packs commands into packets for the wire and unpacks received packets into tasks.
 * A packet's status, and a task's stream id, hold one of the Result codes.
 */
public interface ProcessorBase {

    interface Result {
        int INITIAL = 0;
        int END = 1;
        int ERROR = 2;
        int INVALID = 3;
        int WAIT = 4;
    }

    /**
     * The session's reading of those codes: a packet the processor could not fill (ERROR) is
     * invalid data that ends the stream, and an unknown command or a frame that did not decode
     * (INVALID) is an error.
     */
    interface ProcessStatus extends Result {
        int DATA_END = END;
        int BLOCKED = WAIT;
        int INVALID = Result.ERROR;
        int ERROR = Result.INVALID;
    }

    interface PacketStatus extends Result {
    }

    Packet getPacket(Command cmd);

    TransferTask writeBack(Command cmd, Packet packet);

    void addListener(SyncListener listener);

    void reset();

    void disableReceive();

    void disconnect();
}
