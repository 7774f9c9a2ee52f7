/*
 * Session contract for a running transfer. It exposes the queue of received data types and the
 * state provider that dispatches commands, and it accepts a reply procedure and a running flag. It
 * also answers whether a procedure context allows a command, and reports the pending count and the
 * command being executed.
 */
package com.tencent.transfer.services.sync.state;

import com.tencent.transfer.services.engine.TransferConstants;
import com.tencent.transfer.services.sync.command.Commands;
import com.tencent.transfer.services.sync.command.Procedure;
import com.tencent.transfer.services.sync.command.StateProvider;

import java.util.Queue;

/**
 * 传输会话
 *
 * @see StateProvider
 */
public interface SyncSession {

    /**
     * Data types received so far, kept in arrival order by the queue.
     */
    Queue<TransferConstants.DataType> getReceiveQueue();

    /**
     * @param procedure 回复命令
     */
    void setResponse(Procedure procedure);

    /**
     * 设置传输会话执行状态
     *
     * @param running 正在进行__true,已结束__false
     */
    void setRunning(boolean running);

    StateProvider getDispatcher();

    /**
     * @param context 执行上下文
     */
    boolean isCommandAllowed(Procedure.ProcedureContext context);

    int getPendingCount();

    /**
     * 获取当前正在执行的命令
     *
     * @return 当前正在执行的命令类型
     */
    Commands.Command getCurrentCommand();

}
