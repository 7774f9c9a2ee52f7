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
   * A true flag selects ReconnectingSocketClient as the data handler; false selects
   * ServerReconnector.
   */
  public TransferProcedure(TransferParams paramTransferParams, Queue<TransferDataItem> paramQueue, boolean paramBoolean)
  {
    transferTask = new PacketInfo();

    transferTask.setSessionId(paramTransferParams.getSessionId());
    transferTask.setUserId(paramTransferParams.getSourceDevice());
    transferTask.setToken(paramTransferParams.getSourceVersion());
    transferTask.setTimestamp(paramTransferParams.getTotalSize());
    transferTask.setFilePath(paramTransferParams.getTargetDevice());
    transferTask.setFileName(paramTransferParams.getTargetVersion());
    transferTask.setFileHash(paramTransferParams.getExtra());
    transferTask.setPort(paramTransferParams.getPort());
    transferTask.setPort(paramTransferParams.getCount());
    transferTask.setSendType(paramTransferParams.getMode());
    processor = new SyncCommandProcessor(transferTask, paramQueue);
    // Registers this session with the processor, so the processor's callbacks arrive here.
    processor.addListener(this);
    if (paramBoolean)
    {
      dataHandler = new ReconnectingSocketClient();
      return;
    }
    dataHandler = new ServerReconnector();
  }

  @Override
  public final Procedure.ProcedureContext handle(Commands.Command paramCommand)
  {
    // The same context object is returned on every call. Resetting it first keeps one step's
    // result or error code from leaking into the next.
    result.reset();
    if (paramCommand.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA)
    {
      // data commands are either sent out or awaited, depending on their kind
      if (CommandClassifier.isOperateResultCommand(paramCommand))
      {
        processPacket(paramCommand, processor, dataHandler, result);
      }
      else
      {
        handleReceive(paramCommand, processor, dataHandler, result);
      }
    }
    else
      switch (paramCommand)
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
        processPacket(paramCommand, processor, dataHandler, result);
        break;
      case CMD_COMMAND_SCRECONNECT:
        processPacket(paramCommand, processor, dataHandler, result);
        StatReporter.reportCount(90957);
        break;
      // Does nothing, so the caller gets RET_SUCCESS straight from reset.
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
        // A false return replaces whatever result handleReceive left with RET_RECEIVE_ERROR_CMD.
        if (!handleReceive(paramCommand, processor, dataHandler, result))
          result.result = Procedure.ResultCode.RET_RECEIVE_ERROR_CMD;
        break;
      case CMD_COMMAND_WAIT_SCSyncCancel:
        // Processor queues are reset before waiting for the cancel reply, not after.
        processor.reset();
        if (!handleReceive(paramCommand, processor, dataHandler, result))
          result.result = Procedure.ResultCode.RET_RECEIVE_ERROR_CMD;
        break;
      // Unlisted commands fall through untouched and report RET_SUCCESS. This covers
      // CMD_PROCEDURE_START, CMD_COMMAND_WAIT_SCCancel_SENDED and the RESEND ones.
      default:
        break;
      }
    return result;
  }

  @Override
  public final void stop()
  {
    processor.disableReceive();
  }

  @Override
  protected final void onSessionFinished()
  {
    // The update runs on its own thread, so the caller finishing the session is not blocked by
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
