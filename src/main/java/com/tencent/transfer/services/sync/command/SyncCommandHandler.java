/*
 * Builds a PacketInfo from the transfer parameters and task queue, then drives the sync exchange
 * one command at a time. The constructor creates a command processor around that packet and
 * registers this session as its listener. It also picks a server-side or client-side data handler.
 * handle resets the shared result, sends or waits for the packet that matches the command, and
 * returns that same result object. stop and cancel tear the processor and handler down.
 */
package com.tencent.transfer.services.sync.command;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.apps.task2.TransferParams;
import com.tencent.transfer.services.codec.PacketInfo;
import com.tencent.transfer.services.connection.PackQueue;
import com.tencent.transfer.services.connection.ProcessorBase;
import com.tencent.transfer.services.connection.ReconnectingSocketClient;
import com.tencent.transfer.services.connection.ServerReconnector;
import com.tencent.transfer.services.connection.SyncCommandProcessor;

import java.util.Queue;

/**
 * Sync session that sends commands and waits for the other side's commands
 * through a command processor and a data handler.
 */
public final class SyncCommandHandler extends BaseSyncSession {

    /**
     * Command processor built from the packet and task queue; it is passed with dataHandler to
     * every send, dispatch and receive call.
     */
    private ProcessorBase syncSession = null;
    /**
     * Set to ServerReconnector when isServer is true, otherwise to ReconnectingSocketClient.
     */
    private PackQueue dataHandler = null;

    public SyncCommandHandler(TransferParams params,
                              Queue<TransferDataItem> taskItems, boolean isServer) {

        super();

        // Params are copied field by field, e.g. source device into user id and total size into
        // timestamp; count is cast to short, so values above 32767 wrap.
        transferTask = new PacketInfo();
        transferTask.setSessionId(params.getSessionId());
        transferTask.setUserId(params.getSourceDevice());
        transferTask.setToken(params.getSourceVersion());
        transferTask.setTimestamp(params.getTotalSize());
        transferTask.setFilePath(params.getTargetDevice());
        transferTask.setFileName(params.getTargetVersion());
        transferTask.setFileHash(params.getExtra());
        transferTask.setPort(params.getPort());
        transferTask.setVersion((short) params.getCount());
        transferTask.setSendType(params.getMode());

        // sum of the data type flags of all tasks
        int typeMask = 0;
        // Null items are skipped; each remaining item adds its type flag, so items with flags 1
        // and 4 give a mask of 5.
        for (TransferDataItem taskItem : taskItems) {
            if (taskItem != null) {
                new StringBuilder("TASK : ").append(taskItem.getDataType().toString());
                new StringBuilder("TASK  int : ").append(DataTypeMask.toFlag(taskItem.getDataType()));
                new StringBuilder("TASK  : binary int ").append(Integer.toBinaryString(DataTypeMask.toFlag(taskItem.getDataType())));
                typeMask += DataTypeMask.toFlag(taskItem.getDataType());
            }
        }
        // The summed type mask is stored in the packet's chunk count field.
        transferTask.setChunkCount(typeMask);
        transferTask.buildSummaries(taskItems);

        // Current time in whole seconds since the epoch, narrowed to int.
        int clientApiVersion = (int)(System.currentTimeMillis() / 1000L);
        transferTask.setOwnerCount(clientApiVersion);
        new StringBuilder("setting.getSyncType()= ").append(transferTask.getChunkCount());

        // The processor gets the same packet and queue; adding this session as listener routes its
        // callbacks here.
        syncSession = new SyncCommandProcessor(transferTask, taskItems);
        syncSession.addListener(this);

        // The early return ensures only one of the two handlers is assigned.
        if (isServer) {
            dataHandler = new ServerReconnector();
            return;
        }
        dataHandler = new ReconnectingSocketClient();
    }

    @Override
    public final Procedure.ProcedureContext handle(Commands.Command command) {
        new StringBuilder("action() command = ").append(command);
        // One result object is reused across calls, so it is cleared before each command fills it.
        result.reset();
        result.currentCommand = command;
        Commands.CommandCategory cmdType = command.getCmdType();
        // Data commands send their packet and then dispatch whatever is still pending.
        if (cmdType == Commands.CommandCategory.CMD_TYPE_DATA) // for send Data
        {
            processPacket(command, syncSession, dataHandler, result);
            dispatchPending(syncSession, dataHandler, result);
        } else {
            switch (command) {
                /*--------------------------
                  commands that are sent directly
                --------------------------*/
                case CMD_COMMAND_CSSyncInit:
                case CMD_COMMAND_CSSyncEnd:
                case CMD_COMMAND_CSSyncCancel:
                case CMD_COMMAND_CSGetStuff:
                case CMD_COMMAND_CSStreamDataEnd:
                case CMD_COMMAND_CSRECONNECT:
                case CMD_COMMAND_SCSyncInit:
                case CMD_COMMAND_SCSyncEnd:
                case CMD_COMMAND_SCSyncCancel:
                case CMD_COMMAND_SCGetStuff:
                case CMD_COMMAND_SCStreamDataEnd:
                    processPacket(command, syncSession, dataHandler, result);
                    break;
                // A server reconnect is sent like the others, then the reconnect count is applied
                // to the data handler.
                case CMD_COMMAND_SCRECONNECT:
                    processPacket(command, syncSession, dataHandler, result);
                    applyReconnectCount(dataHandler);
                    break;
                case CMD_COMMAND_RESEND_CSSyncInit:
                    processPacket(command, syncSession, dataHandler, result);
                    break;
                /*--------------------------
                  commands that wait for the other side
                --------------------------*/
                case CMD_COMMAND_WAIT_CSSyncInit:
                case CMD_COMMAND_WAIT_CSSyncEnd:
                case CMD_COMMAND_WAIT_CSSyncCancel:
                case CMD_COMMAND_WAIT_CSGetStuff:
                case CMD_COMMAND_WAIT_CSStreamDataEnd:
                case CMD_COMMAND_WAIT_SCSyncInit:
                case CMD_COMMAND_WAIT_SCSyncEnd:
                case CMD_COMMAND_WAIT_SCSyncCancel:
                case CMD_COMMAND_WAIT_SCGetStuff:
                case CMD_COMMAND_WAIT_SCStreamDataEnd:
                case CMD_COMMAND_WAIT_SCRECONNECT:
                    // A false return from handleReceive replaces whatever result it left with
                    // RET_RECEIVE_ERROR_CMD.
                    if (!handleReceive(command, syncSession, dataHandler, result))
                    {
                        result.result = Procedure.ResultCode.RET_RECEIVE_ERROR_CMD;
                    }
                    break;
                // Unlisted commands return the result in its reset state, with only currentCommand
                // set.
                default:
                    break;
            }
        }

        new StringBuilder("ret = ").append(result.result);
        return result;
    }

    @Override
    public final void stop() {
        // Receiving is disabled on the processor before the data handler is cleared.
        syncSession.disableReceive();
        dataHandler.clearAll();
    }

    @Override
    public final void cancel() {
        // Cancel disconnects only the processor; the data handler is left as is.
        if (syncSession != null) {
            syncSession.disconnect();
        }
    }

    /**
     * Nothing runs when the session finishes.
     */
    @Override
    protected final void onSessionFinished() {
    }
}
