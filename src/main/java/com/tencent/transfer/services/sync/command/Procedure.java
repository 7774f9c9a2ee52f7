/*
 * Contract for a sync session that is driven one command at a time. Each handle call returns a
 * ProcedureContext carrying the result code and the next command, and the getters expose the task,
 * pending and summary lists alongside the retry count and session id. TransferProcedure resets the
 * same context object at the start of every handle call and returns it. stop and cancel end the
 * session from outside the command loop.
 */
package com.tencent.transfer.services.sync.command;

import com.tencent.transfer.services.model.IntPair;
import com.tencent.transfer.services.engine.TransferListener;

import protocol.DataSummary;

import java.util.List;

public abstract interface Procedure
{
  /**
   * Executes one step for the given command and reports the outcome in the returned context. In
   * TransferProcedure that object is reused, so its fields change on the next call.
   */
  public abstract Procedure.ProcedureContext handle(Commands.Command command);

  public abstract List<TransferListener.TransferRecord> getTasks();

  public abstract List<IntPair> getPendingItems();

  public abstract List<DataSummary> getDataItems();

  public abstract int getRetryCount();

  public abstract String getSessionId();

  public abstract void stop();

  public abstract void cancel();

  public static enum ResultCode
  {
    RET_SUCCESS,
    RET_FAILED,
    RET_DATA_ERROR,
    RET_SOCKET_CLOSE,
    RET_SOCKET_UNREACHABLE,
    RET_NET_ERROR,
    RET_RECONNECT,
    RET_SEND_RECONNECT,
    RET_UNPACK_ERROR,
    RET_CLENT_DATAEND,
    RET_RECEIVE_SYNCINIT,
    RET_RECEIVE_ERROR_CMD,
    RET_RECEIVE_DATAEND,
    RET_RECEIVE_GETSTUFF,
    RET_RECEIVE_CANCEL,
    RET_RECEIVE_RECONNECT,
    RET_RECEIVE_SCGETSTUFF,
    RET_RECEIVE_SYNCEND,
    RET_WAIT_SCCANCEL_NET_CLOSE
  }

  public static final class ProcedureContext
  {
    /**
     * Package-private, unlike the other fields, so code outside this package cannot read or set
     * it.
     */
    Commands.Command currentCommand;
    public Commands.Command nextCommand;
    public Procedure.ResultCode result;
    public int errorCode;
    public ContextData dataState;
    public int sequence;
    public boolean finished = false;
    public int progress;

    /**
     * reset clears only currentCommand, result, errorCode and dataState. nextCommand, sequence,
     * finished and progress keep their values from the previous step.
     */
    public final void reset()
    {
      currentCommand = Commands.Command.CMD_TRANSITION_NONE;
      result = Procedure.ResultCode.RET_SUCCESS;
      errorCode = 0;
      // A new ContextData is allocated on each reset, so a caller holding the old one keeps seeing
      // the previous step's values.
      dataState = new ContextData();
      dataState.ready = false;
      dataState.count = 0;
      dataState.total = 0;
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing ProcedureContext, as in
     * reset().
     */
    public final class ContextData
    {
      public int index;
      public int offset;
      public int size;
      public String name;
      public boolean ready = false;
      public int count;
      public int total;
    }
  }
}
