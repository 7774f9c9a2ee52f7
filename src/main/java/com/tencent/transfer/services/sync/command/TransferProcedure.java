/*
 * Runs one transfer session: the constructor copies TransferParams into a PacketInfo, gives it and
 * the queued data items to a SyncCommandProcessor, and picks a PackQueue transport. handle() then
 * maps each command to either sending via processPacket or waiting via handleReceive, both
 * inherited from BaseSyncSession. Each of these calls shares the processor, the transport and the
 * inherited result context, which handle() resets every time and returns. The processor reports
 * back through this object as a listener, and when the session finishes the SMS thread-time update
 * runs on a separate thread. stop() only turns off receiving, while cancel() disconnects the
 * processor.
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
import com.tencent.transfer.usage.StatReporter;

import java.util.Queue;

public class TransferProcedure extends BaseSyncSession
{
  private static final String TAG = "j";
  private ProcessorBase processor = null;
  private PackQueue dataHandler = null;

  /**
   * useReconnectingClient selects ReconnectingSocketClient when true and ServerReconnector when
   * false. The early return keeps the first choice from being overwritten.
   */
  public TransferProcedure(TransferParams params, Queue<TransferDataItem> dataItems, boolean useReconnectingClient)
  {
    transferTask = new PacketInfo();

    transferTask.setSessionId(params.getSessionId());
    transferTask.setUserId(params.getSourceDevice());
    transferTask.setToken(params.getSourceVersion());
    transferTask.setTimestamp(params.getTotalSize());
    transferTask.setFilePath(params.getTargetDevice());
    transferTask.setFileName(params.getTargetVersion());
    transferTask.setFileHash(params.getExtra());
    transferTask.setPort(params.getPort());
    // The count is narrowed to short, so values above 32767 wrap around when stored as the
    // version.
    transferTask.setVersion((short) params.getCount());
    transferTask.setSendType(params.getMode());
    processor = new SyncCommandProcessor(transferTask, dataItems);
    // Registering as a listener lets the processor call back into the session, including
    // onSessionFinished.
    processor.addListener(this);
    if (useReconnectingClient)
    {
      dataHandler = new ReconnectingSocketClient();
      return;
    }
    dataHandler = new ServerReconnector();
  }

  @Override
  public final Procedure.ProcedureContext handle(Commands.Command command)
  {
    // Clears the outcome of the previous step before this one runs. The same object is returned on
    // every call, so a result from an earlier call is overwritten.
    result.reset();
    if (command.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA)
    {
      // data commands are either sent out or awaited, depending on their kind
      if (CommandClassifier.isOperateResultCommand(command))
      {
        processPacket(command, processor, dataHandler, result);
      }
      else
      {
        handleReceive(command, processor, dataHandler, result);
      }
    }
    else
      switch (command)
      {
      case CMD_COMMAND_CSSyncInit:
      case CMD_COMMAND_CSSyncEnd:
      case CMD_COMMAND_CSSyncCancel:
      case CMD_COMMAND_CSGetStuff:
      case CMD_COMMAND_CSStreamDataEnd:
      case CMD_COMMAND_SCSyncInit:
      case CMD_COMMAND_SCSyncEnd:
      case CMD_COMMAND_SCSyncCancel:
      case CMD_COMMAND_SCGetStuff:
      case CMD_COMMAND_SCStreamDataEnd:
      case CMD_COMMAND_CSRECONNECT:
        processPacket(command, processor, dataHandler, result);
        break;
      // Same send as the other commands, plus a usage counter report after it.
      case CMD_COMMAND_SCRECONNECT:
        processPacket(command, processor, dataHandler, result);
        StatReporter.reportCount(90957);
        break;
      // Nothing is sent or received, so the reset context comes back with RET_SUCCESS.
      case CMD_TRANSITION_NONE:
        break;
      case CMD_COMMAND_WAIT_CSSyncInit:
      case CMD_COMMAND_WAIT_CSSyncEnd:
      case CMD_COMMAND_WAIT_CSSyncCancel:
      case CMD_COMMAND_WAIT_CSGetStuff:
      case CMD_COMMAND_WAIT_CSStreamDataEnd:
      case CMD_COMMAND_WAIT_CSRECONNECT:
      case CMD_COMMAND_WAIT_SCSyncInit:
      case CMD_COMMAND_WAIT_SCSyncEnd:
      case CMD_COMMAND_WAIT_SCGetStuff:
      case CMD_COMMAND_WAIT_SCStreamDataEnd:
      case CMD_COMMAND_WAIT_SCSyncEnd_SENDED:
      case CMD_COMMAND_WAIT_SCRECONNECT:
        // A false return from handleReceive overrides whatever result it set with
        // RET_RECEIVE_ERROR_CMD.
        if (!handleReceive(command, processor, dataHandler, result))
          result.result = Procedure.ResultCode.RET_RECEIVE_ERROR_CMD;
        break;
      case CMD_COMMAND_WAIT_SCSyncCancel:
        // The processor is reset before waiting for the peer's cancel, and only this wait does so.
        processor.reset();
        if (!handleReceive(command, processor, dataHandler, result))
          result.result = Procedure.ResultCode.RET_RECEIVE_ERROR_CMD;
        break;
      // Reached by CMD_PROCEDURE_START, CMD_COMMAND_WAIT_SCCancel_SENDED and both RESEND commands.
      // Each returns the reset context with RET_SUCCESS.
      default:
        break;
      }
    return result;
  }

  @Override
  public final void stop()
  {
    // Stops receiving but leaves the connection open. cancel() is the method that disconnects.
    processor.disableReceive();
  }

  @Override
  protected final void onSessionFinished()
  {
    // Running the SMS update on a new thread keeps the finishing callback from blocking on
    // provider work.
    new Thread(new SmsThreadTimeUpdater(this)).start();
  }

  @Override
  public final void cancel()
  {
    if (processor != null)
      processor.disconnect();
  }
}
