/*
 * Drives the sending side of a sync session as a command state machine. isCommandAllowed stores
 * each step's result in lastResult, and reportProgress reads that result with the current command
 * to choose the next command. It checks in turn for cancels and socket errors, then timeouts
 * (retried up to 40 times), then results sent by the peer, then a GetStuff checkpoint after a
 * batch of data packages, and finally the fixed transitions in toDataType. onTransition records
 * the command before a GetStuff or a reconnect so that those detours can resume where they left
 * off. CMD_TRANSITION_NONE ends the flow.
 */
package com.tencent.transfer.services.sync.state;

import com.tencent.transfer.services.engine.TransferConstants;
import com.tencent.transfer.services.sync.command.CommandClassifier;
import com.tencent.transfer.services.sync.command.Commands;
import com.tencent.transfer.services.sync.command.DataTypeMask;
import com.tencent.transfer.services.sync.command.Procedure;

import java.util.Queue;

/**
 * 同步发送消息处理类
 *
 *
 */
public final class SyncSendState extends AbstractTransferHandler {

    /**
     * Result of the latest step, set only by isCommandAllowed; while it is null, reportProgress
     * skips every result-driven branch.
     */
    private Procedure.ProcedureContext lastResult = null;

    /**
     * Command that was active when a GetStuff began; the GetStuff states return to it.
     */
    private Commands.Command lastCommand;

    /**
     * Last command seen outside the four reconnect states; getReconnectCommand resumes from it.
     */
    private Commands.Command lastCommandBeforeReconnect;

    /**
     * Data packages counted since the last GetStuff checkpoint or stream end; both of those reset
     * it to 0.
     */
    private int sentDataPackageNum = 0;

    /**
     * Batch size for PIM data commands, chosen at procedure start from free heap (2 or 10); stream
     * commands always use 10.
     */
    private int maxDataPackageNum = 10;

    /**
     * Consecutive timeout retries; any other result clears it, except while init is being resent.
     */
    private int timeoutRetryCount = 0;

    private Queue<TransferConstants.DataType> pendingDataTypes;

    /**
     * Time the local cancel was sent; 0 means no cancel is pending, which disables the 3-second
     * wait limit.
     */
    private long cancelStartTime;

    /**
     * GetStuff checkpoints triggered minus those reported finished; CSGetStuff uses it to decide
     * whether to wait for the server.
     */
    private int getStuffNum = 0;

    public SyncSendState(SyncCallback callback) {
        super(callback);
    }

    @Override
    protected void onTransition(Commands.Command lastState, Commands.Command newState) {
        /*
         * 本次是GetStuff，且上一次不是GetStuff或重连命令时，保存上一次的命令
         */
        if (newState == Commands.Command.CMD_COMMAND_CSGetStuff && (lastState != Commands.Command.CMD_COMMAND_CSGetStuff
                && lastState != Commands.Command.CMD_COMMAND_WAIT_SCGetStuff)
                && lastState != Commands.Command.CMD_COMMAND_CSRECONNECT
                && lastState != Commands.Command.CMD_COMMAND_WAIT_SCRECONNECT
                && lastState != Commands.Command.CMD_COMMAND_SCRECONNECT
                && lastState != Commands.Command.CMD_COMMAND_WAIT_CSRECONNECT) {
            // Saves only on the first entry into GetStuff from a state outside GetStuff and
            // reconnect, so a nested GetStuff or a reconnect that resumes into CSGetStuff cannot
            // overwrite the command to return to.
            saveLastCmd(lastState, newState);
        }
        if (lastState != Commands.Command.CMD_COMMAND_CSRECONNECT
                && lastState != Commands.Command.CMD_COMMAND_WAIT_SCRECONNECT
                && lastState != Commands.Command.CMD_COMMAND_SCRECONNECT
                && lastState != Commands.Command.CMD_COMMAND_WAIT_CSRECONNECT) {
            // GetStuff states count as non-reconnect too, so a reconnect during GetStuff resumes
            // that GetStuff step.
            saveCommandBeforeReconnect(lastState);
        }
        command = newState;
    }

    /*
     * 保存上一次的命令
	 */
    private void saveLastCmd(Commands.Command lastState, Commands.Command newState) {
        new StringBuilder("saveLastCmd() lastCmd = ").append(lastState).append("nextCmd = ").append(newState);
        lastCommand = lastState;
    }

    /*
     * 保存重连前一个状态命令 之后可能会用到
	 */
    private void saveCommandBeforeReconnect(Commands.Command lastState) {
        new StringBuilder("saveCmdBeforeReconnect() lastCmd = ").append(lastState);
        lastCommandBeforeReconnect = lastState;
    }

    /*
     * 根据当前命令转换出下一个命令
	 */
    @Override
    public Commands.Command reportProgress(Commands.Command currentCommand) {
        new StringBuilder("analysisNext : ").append(currentCommand.name());
        // A null nextCommand means no decision yet; each stage below returns as soon as it sets
        // one.
        Commands.Command nextCommand = null;
        Procedure.ProcedureContext ret = lastResult;
        // Caps the wait for the server's cancel reply: for example, cancel sent at t and checked
        // at t+3200 ms gives 3200 >= 3000, so the flow ends.
        if (currentCommand == Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel && cancelStartTime != 0) {
            if ((System.currentTimeMillis() - cancelStartTime) >= 3000) {
                new StringBuilder("PERIOD BETWEEN START CANCEL : ").append(System.currentTimeMillis() - cancelStartTime);
                nextCommand = Commands.Command.CMD_TRANSITION_NONE;
            }
        }
        /*
         * 是否接收到取消命令
		 */
        if (ret != null && ret.result == Procedure.ResultCode.RET_RECEIVE_CANCEL
                && currentCommand != Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel) {
            // A cancel from the peer is answered with SCSyncCancel, unless we are already waiting
            // for the reply to our own cancel.
            nextCommand = Commands.Command.CMD_COMMAND_SCSyncCancel;
            // 已经做了取消,则停止动作后续不在继续
            setRunning(false);
        }
		/*
		 * 是否socket 相关错误
		 */
        else if (ret != null && (ret.result == Procedure.ResultCode.RET_SOCKET_CLOSE
                || ret.result == Procedure.ResultCode.RET_SOCKET_UNREACHABLE)) {
            // socket close 则 不用发送 事务请求
            nextCommand = null;
        }
        /*
         * 是否发起取消
		 */
        else if (isCancelled() && currentCommand != Commands.Command.CMD_COMMAND_CSSyncCancel
                && currentCommand != Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel) {
            // Precedence is peer cancel, then socket error, then local cancel; a local cancel is
            // not reissued while one is already being sent or awaited.
            nextCommand = Commands.Command.CMD_COMMAND_CSSyncCancel;
        }

        /*
         * 需要取消时直接返回取消相关命令
		 */
        if (nextCommand != null) {
            new StringBuilder(" // 执行的下一个命令是取消命令 ").append(nextCommand.name());
            // Only cancel outcomes return here; socket errors left nextCommand null and are turned
            // into error codes below.
            return nextCommand;
        }
        if (ret != null) {
			/*
			 * 处理网络错误
			 */
            if (ret.result == Procedure.ResultCode.RET_NET_ERROR || ret.result == Procedure.ResultCode.RET_SOCKET_CLOSE
                    || ret.result == Procedure.ResultCode.RET_SOCKET_UNREACHABLE) {
                /*
                 * 如果是SocketClose状态，就立刻退出。
				 */
                if (ret.result == Procedure.ResultCode.RET_SOCKET_CLOSE) {
                    // Socket close or unreachable ends the flow at once, with no retry.
                    setErrorCode(TransferConstants.ResultCode.NET_ERROR_SOCKET_CLOSE.toIntValue());
                    nextCommand = Commands.Command.CMD_TRANSITION_NONE;
                } else if (ret.result == Procedure.ResultCode.RET_SOCKET_UNREACHABLE) {
                    setErrorCode(TransferConstants.ResultCode.NET_ERROR_SOCKET_UNREACHABLE.toIntValue());
                    nextCommand = Commands.Command.CMD_TRANSITION_NONE;
                } else {
                    /*
                     * 如果是Timeout状态，就进行重试或者报错，发送下一个Cmd 根据重试次数判断
					 */
                    boolean resend = timeoutRetryCount < 40;
                    // The check runs before the increment, so counts 0 to 39 give 40 resends and
                    // the 41st consecutive timeout (count 40) ends with NET_ERROR_TIMEOUT.
                    if (resend) {
                        /*
                         * 如果当前是InitSend的话，就发送RESEND Cmd
						 */
                        switch (currentCommand) {
                            // Waits are mapped back to their requests so the request is sent
                            // again; any other command is simply repeated.
                            case CMD_COMMAND_WAIT_SCSyncInit:
                                nextCommand = Commands.Command.CMD_COMMAND_RESEND_CSSyncInit;
                                break;
                            case CMD_COMMAND_WAIT_SCRECONNECT:
                                nextCommand = Commands.Command.CMD_COMMAND_CSRECONNECT;
                                break;
                            default:
                                nextCommand = currentCommand;
                                break;
                        }
                    } else {
                        /*
                         * 关闭同步，停止该进程
						 */
                        setErrorCode(TransferConstants.ResultCode.NET_ERROR_TIMEOUT.toIntValue());
                        nextCommand = Commands.Command.CMD_TRANSITION_NONE;
                    }
                    /*
                     * 增加重试的次数
					 */
                    timeoutRetryCount++;
                }
            } else {
				/*
				 * 响应其余的命令
				 */
                if (currentCommand != Commands.Command.CMD_COMMAND_RESEND_CSSyncInit
                        && currentCommand != Commands.Command.CMD_COMMAND_RESEND_SCSyncInit) {
                    // Keeping the count during init resends lets repeated init timeouts build up
                    // to the limit instead of restarting at zero.
                    timeoutRetryCount = 0;
                }
                new StringBuilder("ret.result : ").append(ret.result);
                // finished marks a completed GetStuff round; it is cleared so each round lowers
                // getStuffNum only once.
                if (ret.finished == true) {
                    getStuffNum--;
                }
                ret.finished = false;
                switch (ret.result) {
					/*
					 * 处理同步重连命令
					 */
                    case RET_RECONNECT:
                        nextCommand = Commands.Command.CMD_COMMAND_CSRECONNECT;
                        break;
					/*
					 * 此时接收到重连命令
					 */
                    case RET_RECEIVE_RECONNECT:
                        nextCommand = Commands.Command.CMD_COMMAND_SCRECONNECT;
                        break;
					/*
					 * 处理Server返回取消命令
					 */
                    case RET_WAIT_SCCANCEL_NET_CLOSE:
                        setErrorCode(TransferConstants.ResultCode.CANCEL.toIntValue());
                        nextCommand = Commands.Command.CMD_TRANSITION_NONE;
                        break;
					/*
					 * 接收到GetStuff命令
					 */
                    case RET_RECEIVE_GETSTUFF:
                        nextCommand = Commands.Command.CMD_COMMAND_SCGetStuff;
                        break;
					/*
					 * 发送Cmd错误，重新发送
					 */
                    case RET_RECEIVE_ERROR_CMD:
                        // The peer rejected the command, so the same command is sent again.
                        nextCommand = currentCommand;
                        break;
					/*
					 * 数据出错，结束当前数据流
					 */
                    case RET_DATA_ERROR:
                        // Bad data ends the current stream, moving on to the next data type
                        // through WAIT_SCStreamDataEnd.
                        nextCommand = Commands.Command.CMD_COMMAND_CSStreamDataEnd;
                        break;
                    default:
                        break;
                }
            }
        }

		/*
		 * 处理网络异常
		 */
        if (nextCommand != null) {
            new StringBuilder(" // 处理网络异常 nextCommand ").append(nextCommand.name());
            return nextCommand;
        }

        /*
         * 如果需要getstuff,则 不再 进行数据项 处理
		 */
        boolean isDataNeedStuff = false;
        // At client data end no checkpoint is inserted, so the stream can close straight away.
        if (ret != null && ret.result == Procedure.ResultCode.RET_CLENT_DATAEND) {
            isDataNeedStuff = false;
        } else {
            /*
            * 发送到某一数量之后，执行GetStuff。
			*/
            if (CommandClassifier.isPimCommand(currentCommand)) {
                // The threshold is the batch size minus one; with a batch of 2, a GetStuff fires
                // as soon as one PIM package has been counted.
                if (sentDataPackageNum >= (maxDataPackageNum - 1)) {
                    isDataNeedStuff = true;
                    getStuffNum++;
                }
            } else if (CommandClassifier.isStreamHeadCommand(currentCommand)
                    || CommandClassifier.isStreamCommand(currentCommand)) {
                // Stream commands use a fixed batch of 10, whatever memory was found at start.
                if (sentDataPackageNum >= (10 - 1)) {
                    isDataNeedStuff = true;
                    getStuffNum++;
                }
            }
        }
        /*
         * 处理需要getstuff
		 */
        if (isDataNeedStuff) {
            Commands.Command needStuffCommand = Commands.Command.CMD_COMMAND_CSGetStuff;
            // The counter restarts for the next batch; the command to return to was saved by
            // onTransition when CSGetStuff was entered.
            sentDataPackageNum = 0;
            new StringBuilder(" // 处理Stuff命令 ").append(needStuffCommand.name());
            return needStuffCommand;
        }
        /*
		 * 是否是数据同步命令 根据当前命令处理数据命令
		 */
        if (currentCommand.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            // A data command repeats itself on each step and counts one package each time, until
            // the client's data end turns it into CSStreamDataEnd.
            Procedure.ProcedureContext last = lastResult;
            new StringBuilder("handleDataCommand :  last  ").append(currentCommand.name()).append("    ret : ").append(last.result);
            if (last != null && last.result == Procedure.ResultCode.RET_CLENT_DATAEND) {
                currentCommand = Commands.Command.CMD_COMMAND_CSStreamDataEnd;
            } else {
                // 每次发送数据包的时候累加已发送数量
                int sentNum = this.sentDataPackageNum + 1;
                new StringBuilder("setSendedDataPackageNum  : ").append(sentNum);
                // Each data step adds one to the counter: from n it becomes n + 1, so with a limit
                // of 10 the GetStuff check (>= 9) fires once nine data steps have been counted.
                this.sentDataPackageNum = sentNum;
            }
            return currentCommand;
        }

        /*
		 * 其余命令按命令转换处理
		 */
        return toDataType(currentCommand);
    }

    /*
	 * 处理返回的结果
	 */
    @Override
    public boolean isCommandAllowed(Procedure.ProcedureContext result) {
        // Stores the result for the next reportProgress call and always allows the command.
        new StringBuilder("writeCmdRet : ").append(result.result);
        lastResult = result;
        reportDataProgress(result);
        return true;
    }

    /**
     * Fixed transitions for non-data commands; any command not listed falls to the default
     * CMD_TRANSITION_NONE, which ends the flow.
     */
    private Commands.Command toDataType(Commands.Command currentCommand) {
        Commands.Command nextCommand = Commands.Command.CMD_TRANSITION_NONE;
        switch (currentCommand) {
            /*
             * 流程开始，根据可用内存设定每批数据包数量，然后发送初始化命令
			 */
            case CMD_PROCEDURE_START:
                try {
					/*
					 * 可用内存不足6M时减少每批数据包数量
					 */
                    long recentMemory = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()
                            + Runtime.getRuntime().freeMemory();
                    // Estimates the heap still obtainable as max - total + free; for example 64 MB
                    // - 60 MB + 1 MB = 5 MB, which is below 6 MB, so batches shrink to 2.
                    if (recentMemory < (6 * 1024 * 1024)) {
                        maxDataPackageNum = 2;
                    } else {
                        maxDataPackageNum = 10;
                    }
                } catch (Throwable e) {
                    // If reading memory fails, the current batch size is kept (10 unless changed).
                    new StringBuilder().append(e.toString());
                }
                nextCommand = Commands.Command.CMD_COMMAND_CSSyncInit;
                break;
            case CMD_COMMAND_CSSyncInit:
                nextCommand = Commands.Command.CMD_COMMAND_WAIT_SCSyncInit;
                break;
			/*
			 * 重新发送初始化命令
			 */
            case CMD_COMMAND_RESEND_CSSyncInit:
                nextCommand = Commands.Command.CMD_COMMAND_WAIT_SCSyncInit;
                break;
            /*
             * 收到初始化回应，根据syncType取得要传输的数据类型
			 */
            case CMD_COMMAND_WAIT_SCSyncInit:
                new StringBuilder("RET.syncType : ").append(lastResult.progress);
                // The progress field of the init reply carries the mask of data types to send.
                pendingDataTypes = DataTypeMask.toDataTypes(lastResult.progress);
                if (pendingDataTypes != null) {
                    for (TransferConstants.DataType dataType : pendingDataTypes) {
                        new StringBuilder("RET.ETransDataType : ").append(dataType.toString());
                    }
                }
                super.setDataTypes(DataTypeMask.toDataTypes(lastResult.progress));
                // 找出下一个数据类型对应的命令
                nextCommand = nextCommand();
                // No data type to send goes straight to SyncEnd.
                if (nextCommand == Commands.Command.CMD_TRANSITION_NONE) {
                    nextCommand = Commands.Command.CMD_COMMAND_CSSyncEnd;
                }
                break;
            /*
             * 发送数据流结束命令后等待回应
			 */
            case CMD_COMMAND_CSStreamDataEnd:
                nextCommand = Commands.Command.CMD_COMMAND_WAIT_SCStreamDataEnd;
                break;
			/*
			 * 收到最后一个传输，则 执行下一个dataType
			 */
            case CMD_COMMAND_WAIT_SCStreamDataEnd:
                // Resets the batch count so the next data type starts a fresh batch.
                sentDataPackageNum = 0;
                nextCommand = nextCommand();
                if (nextCommand == Commands.Command.CMD_TRANSITION_NONE) {
                    nextCommand = Commands.Command.CMD_COMMAND_CSSyncEnd;
                }
                break;
            /*
             * 发送同步结束命令后等待回应
			 */
            case CMD_COMMAND_CSSyncEnd:
                nextCommand = Commands.Command.CMD_COMMAND_WAIT_SCSyncEnd;
                break;
            /*
             * 同步结束，返回CMD_TRANSITION_NONE退出
			 */
            case CMD_COMMAND_WAIT_SCSyncEnd:
                setErrorCode(TransferConstants.ResultCode.SUCC.toIntValue());
                nextCommand = Commands.Command.CMD_TRANSITION_NONE;
                break;
            case CMD_COMMAND_CSSyncCancel:
                // Starts the timer that reportProgress checks against the 3-second cancel limit.
                cancelStartTime = System.currentTimeMillis();
                new StringBuilder("CMD_COMMAND_CSSyncCancel  发送取消 startCancelTime : ").append(cancelStartTime);
                nextCommand = Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel;
                break;
            case CMD_COMMAND_WAIT_SCSyncCancel:
                setErrorCode(TransferConstants.ResultCode.CANCEL.toIntValue());
                nextCommand = Commands.Command.CMD_TRANSITION_NONE;
                break;
            /*
             * GetStuff之后恢复为之前保存的命令
			 */
            case CMD_COMMAND_SCGetStuff:
                // After the peer's GetStuff is handled, the saved command resumes.
                nextCommand = lastCommand;
                break;
            case CMD_COMMAND_WAIT_SCGetStuff:
                nextCommand = lastCommand;
                new StringBuilder("handleCommandConvert() nextCom = ").append(nextCommand);
                break;
            case CMD_COMMAND_CSGetStuff:
                new StringBuilder("mGetStuffNum : ").append(getStuffNum);
                // With one checkpoint outstanding, sending resumes at once; once two are
                // outstanding, it waits for the server's GetStuff reply before continuing.
                if (getStuffNum >= 2) {
                    nextCommand = Commands.Command.CMD_COMMAND_WAIT_SCGetStuff;
                } else {
                    nextCommand = lastCommand;
                }
                break;
            /*
             * 收到对方的取消命令，直接结束同步
			 */
            case CMD_COMMAND_SCSyncCancel:
                setErrorCode(TransferConstants.ResultCode.CANCEL.toIntValue());
                nextCommand = Commands.Command.CMD_TRANSITION_NONE;
                break;
             /*
			 * 发起重连后等待回应
			 */
            case CMD_COMMAND_CSRECONNECT:
                nextCommand = Commands.Command.CMD_COMMAND_WAIT_SCRECONNECT;
                break;

            case CMD_COMMAND_SCRECONNECT:
                // After a reconnect, in either direction, the flow resumes from the command saved
                // before it.
                nextCommand = getReconnectCommand();
                break;

            case CMD_COMMAND_WAIT_SCRECONNECT:
                nextCommand = getReconnectCommand();
                break;
            default:
                break;
        }
        return nextCommand;
    }

    /**
     * Waiting states are turned back into their send commands, so the pending request is issued
     * again on the new connection.
     */
    private Commands.Command getReconnectCommand() {
        if (lastCommandBeforeReconnect == Commands.Command.CMD_COMMAND_WAIT_SCGetStuff) {
            return Commands.Command.CMD_COMMAND_CSGetStuff;
        }
        if (lastCommandBeforeReconnect == Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel) {
            return Commands.Command.CMD_COMMAND_CSSyncCancel;
        }
        return lastCommandBeforeReconnect;
    }

    /*
     * 命令状态切换时更新传输状态并处理数据开始
     */
    @Override
    protected void onDataTransition(Commands.Command lastState, Commands.Command newState) {
        // Updates the shared progress status at the start, data, end and error transitions and
        // dispatches it.
        new StringBuilder("onCommandStateFired() lastState = ").append(lastState).append(" newState = ").append(newState);
        if (lastState == Commands.Command.CMD_PROCEDURE_START && newState == Commands.Command.CMD_COMMAND_CSSyncInit) {
            // 开始 同步 发送
            progress.setStatus(StepCode.STEP_START);
            dispatchState();
        } else if (lastState == Commands.Command.CMD_COMMAND_WAIT_SCSyncInit
                && newState.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            // 开始 同步 传输
            progress.setStatus(StepCode.STEP_DATA_END);
            dispatchState();
        } else if (lastState == Commands.Command.CMD_COMMAND_CSSyncEnd && newState == Commands.Command.CMD_COMMAND_WAIT_SCSyncEnd) {
            // 完成 所有 同步传输
            progress.setStatus(StepCode.STEP_CANCEL);
            dispatchState();
        } else if (lastState == Commands.Command.CMD_COMMAND_SCSyncInit && newState == Commands.Command.CMD_TRANSITION_NONE) {
            progress.setStatus(StepCode.STEP_ERROR);
            dispatchState();
        }
        if (lastState == Commands.Command.CMD_COMMAND_WAIT_SCSyncInit
                && newState.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            // First data command after init starts data handling for that type.
            handleDataBegin2(newState);
        }
        if (lastState == Commands.Command.CMD_COMMAND_WAIT_SCStreamDataEnd
                && newState.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            // Between data types, the result from getDataCommand goes through isCommandAllowed,
            // which replaces lastResult and reports progress before the next type begins.
            isCommandAllowed(getDataCommand());
            handleDataBegin2(newState);
        }
        if (lastState == Commands.Command.CMD_COMMAND_WAIT_SCStreamDataEnd
                && newState == Commands.Command.CMD_COMMAND_CSSyncEnd) {
            // The last stream end is reported the same way before SyncEnd.
            isCommandAllowed(getDataCommand());
        }
    }
}
