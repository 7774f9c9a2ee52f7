/*
 * Drives the side that answers the peer's sync as a state machine over Commands.Command values.
 * isCommandAllowed stores each procedure result and reports it. reportProgress then picks the next
 * command from that stored result, the cancel flags and the last command. onTransition records
 * points to resume from after reconnects, init resends and get-stuff exchanges, while
 * onDataTransition turns transitions into progress statuses and starts each data type. State
 * shared across calls lives in the fields: the last result, retry and cancel bookkeeping, and the
 * saved resume points.
 */
package com.tencent.transfer.services.sync.state;

import com.tencent.transfer.services.engine.TransferConstants;
import com.tencent.transfer.services.sync.command.CommandClassifier;
import com.tencent.transfer.services.sync.command.Commands;
import com.tencent.transfer.services.sync.command.DataTypeMask;
import com.tencent.transfer.services.sync.command.Procedure;
import com.tencent.transfer.usage.StatReporter;

/**
 * State handler for the side that answers the peer's sync commands.
 */
public final class SyncStateHandler extends AbstractTransferHandler {

    /**
     * Resume point after a reconnect: overwritten on each transition whose previous command is not
     * one of the four reconnect states, and returned by two of the ordinal cases in
     * reportProgress.
     */
    private Commands.Command savedCmd;
    /**
     * Command active just before entering CMD_COMMAND_SCGetStuff from a state that is neither a
     * reconnect, a resend nor get-stuff itself; the get-stuff exchange resumes there.
     */
    private Commands.Command getStuffCmd;
    /**
     * Command to return to after CMD_COMMAND_RESEND_SCSyncInit, captured under the same exclusions
     * as getStuffCmd.
     */
    private Commands.Command resendCmd;
    /**
     * Latest procedure result stored by isCommandAllowed; null until the first result arrives, and
     * read by reportProgress.
     */
    private Procedure.ProcedureContext lastResult;

    /**
     * Count of consecutive RET_NET_ERROR results; reset to 0 by any result outside the
     * network-error group.
     */
    private int retryCount = 0;
    /**
     * Set when a get-stuff request arrives while sequence is above 3, so the reply is sent later
     * from a data command.
     */
    private boolean getStuffPending = false;
    /**
     * Set when the peer cancels during a data command; the next reportProgress call whose stored
     * result is no longer a receive-cancel then sends CMD_COMMAND_SCSyncCancel.
     */
    private boolean cancelPending = false;

    /**
     * Time in milliseconds at which the local cancel was sent; 0 means no timer is running.
     */
    private long cancelStartTime;

    public SyncStateHandler(final SyncCallback callback) {
        super(callback);
    }

    /**
     * Reconnect states never overwrite the resume points, and the get-stuff and resend points are
     * taken only on first entry. For example, data command X followed by SCGetStuff stores X in
     * getStuffCmd, and a repeated SCGetStuff keeps X.
     */
    @Override
    protected final void onTransition(Commands.Command last, Commands.Command newState) {
        if (last != Commands.Command.CMD_COMMAND_WAIT_CSRECONNECT
                && last != Commands.Command.CMD_COMMAND_SCRECONNECT
                && last != Commands.Command.CMD_COMMAND_CSRECONNECT
                && last != Commands.Command.CMD_COMMAND_WAIT_SCRECONNECT) {
            new StringBuilder("saveCmd() lastCmd = ").append(last);
            savedCmd = last;
        }

        if (newState == Commands.Command.CMD_COMMAND_SCGetStuff
                && last != Commands.Command.CMD_COMMAND_RESEND_SCSyncInit
                && last != Commands.Command.CMD_COMMAND_SCGetStuff
                && last != Commands.Command.CMD_COMMAND_WAIT_CSRECONNECT
                && last != Commands.Command.CMD_COMMAND_SCRECONNECT
                && last != Commands.Command.CMD_COMMAND_CSRECONNECT
                && last != Commands.Command.CMD_COMMAND_WAIT_SCRECONNECT) {
            new StringBuilder("saveCmd() lastCmd = ").append(last).append("nextCmd = ").append(newState);
            getStuffCmd = last;
        }

        if (newState == Commands.Command.CMD_COMMAND_RESEND_SCSyncInit
                && last != Commands.Command.CMD_COMMAND_RESEND_SCSyncInit
                && last != Commands.Command.CMD_COMMAND_SCGetStuff
                && last != Commands.Command.CMD_COMMAND_WAIT_CSRECONNECT
                && last != Commands.Command.CMD_COMMAND_SCRECONNECT
                && last != Commands.Command.CMD_COMMAND_CSRECONNECT
                && last != Commands.Command.CMD_COMMAND_WAIT_SCRECONNECT) {
            new StringBuilder("saveCmd() lastCmd = ").append(last).append("nextCmd = ").append(newState);
            resendCmd = last;
        }

        // command is updated only after the resume points have been captured from last.
        command = newState;
    }

    @Override
    protected final void onDataTransition(Commands.Command last, Commands.Command newState) {
        // The first chain is tested in order, so at most one progress status is dispatched per
        // transition; the later checks run independently of it.
        new StringBuilder("onCommandStateFired() lastState = ")
                .append(last).append(" newState = ").append(newState);

        if (last == Commands.Command.CMD_PROCEDURE_START
                && newState == Commands.Command.CMD_COMMAND_WAIT_CSSyncInit) {
            progress.setStatus(StepCode.STEP_START);
            dispatchState();
        } else if (last == Commands.Command.CMD_COMMAND_SCSyncInit
                && newState.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            progress.setStatus(StepCode.STEP_DATA_END);
            dispatchState();
        } else if (newState == Commands.Command.CMD_COMMAND_WAIT_CSSyncEnd) {
            progress.setStatus(StepCode.STEP_CANCEL);
            dispatchState();
        } else if (last == Commands.Command.CMD_COMMAND_SCSyncEnd
                && newState == Commands.Command.CMD_TRANSITION_NONE) {
            progress.setStatus(StepCode.STEP_ERROR);
            dispatchState();
        }

        // Entering a data command straight after init, or after the previous type's stream end,
        // begins that type's data.
        if (last == Commands.Command.CMD_COMMAND_SCSyncInit
                && newState.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            handleDataBegin2(newState);
        }
        if (last == Commands.Command.CMD_COMMAND_SCStreamDataEnd
                && newState.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            handleDataBegin2(newState);
        }
        // Leaving a data command for CMD_COMMAND_SCStreamDataEnd calls isCommandAllowed with the
        // finished command.
        if (last.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA
                && newState == Commands.Command.CMD_COMMAND_SCStreamDataEnd) {
            isCommandAllowed(last);
        }
    }

    /**
     * Stores the result for the next reportProgress call and reports it; returns false in every
     * case.
     */
    @Override
    public final boolean isCommandAllowed(Procedure.ProcedureContext result) {
        lastResult = result;
        reportProgressResult(result);

        return false;
    }

    /**
     * Picks the next command in three stages: a cancel decision, then a choice from lastResult,
     * then a fallback from last alone. Each later stage runs only while newState is still null.
     */
    @Override
    public final Commands.Command reportProgress(final Commands.Command last) {

        Commands.Command newState = null;
        Commands.Command cancel = null;

        // Cancel timeout: while waiting for the peer's cancel reply, 3000 ms after cancelStartTime
        // the session ends with CMD_TRANSITION_NONE, unless a branch below resets cancel.
        if (last == Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel && cancelStartTime != 0
                && (System.currentTimeMillis() - cancelStartTime >= 3 * 1000)) {
            new StringBuilder("PERIOD BETWEEN START CANCEL : ").append(System.currentTimeMillis() - cancelStartTime);
            cancel = Commands.Command.CMD_TRANSITION_NONE;
        }

        // The peer cancelled, so running stops on every path. While already waiting for a cancel
        // reply nothing more is sent; during a data command the reply is deferred through
        // cancelPending; otherwise it is sent now.
        if (lastResult != null && lastResult.result == Procedure.ResultCode.RET_RECEIVE_CANCEL) {
            if (last == Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel) {
                cancel = null;
                setRunning(false);
            } else {
                setRunning(false);
                if (CommandClassifier.isDataCommand(last)) {
                    // answer the cancel on a later call
                    cancelPending = true;
                    cancel = null;
                } else {
                    cancel = Commands.Command.CMD_COMMAND_SCSyncCancel;
                }
            }
        } else if (cancelPending) {
            cancelPending = false;
            cancel = Commands.Command.CMD_COMMAND_SCSyncCancel;
        } else if (lastResult != null
                && (lastResult.result == Procedure.ResultCode.RET_SOCKET_CLOSE
                || lastResult.result == Procedure.ResultCode.RET_SOCKET_UNREACHABLE)) {
            // Socket close or unreachable overrides any cancel, the timeout included, so the error
            // handling below sets the error code.
            cancel = null;
        } else {
            // A local cancel is started only outside the cancel states and never in the middle of
            // a data command.
            if (isCancelled()
                    && last != Commands.Command.CMD_COMMAND_CSSyncCancel
                    && last != Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel
                    && !CommandClassifier.isDataCommand(last)) {
                cancel = Commands.Command.CMD_COMMAND_CSSyncCancel;
            }
        }

        if (cancel != null) {
            newState = cancel;
        }

        // Result handling runs only when no cancel was chosen and a stored result exists.
        if (null == newState && null != lastResult) {
            if (lastResult.result == Procedure.ResultCode.RET_NET_ERROR
                    || lastResult.result == Procedure.ResultCode.RET_SOCKET_CLOSE
                    || lastResult.result == Procedure.ResultCode.RET_SOCKET_UNREACHABLE) {
                if (lastResult.result == Procedure.ResultCode.RET_SOCKET_CLOSE) {
                    setErrorCode(TransferConstants.ResultCode.NET_ERROR_SOCKET_CLOSE.toIntValue());
                    newState = Commands.Command.CMD_TRANSITION_NONE;
                } else if (lastResult.result == Procedure.ResultCode.RET_SOCKET_UNREACHABLE) {
                    setErrorCode(TransferConstants.ResultCode.NET_ERROR_SOCKET_UNREACHABLE.toIntValue());
                    newState = Commands.Command.CMD_TRANSITION_NONE;
                } else {
                    // A plain network error repeats the last command. Calls with retryCount from 0
                    // to 39 retry, so the 41st consecutive error sets NET_ERROR_TIMEOUT and ends
                    // the session.
                    if (retryCount < 40) {
                        newState = last;
                    } else {
                        setErrorCode(TransferConstants.ResultCode.NET_ERROR_TIMEOUT.toIntValue());
                        newState = Commands.Command.CMD_TRANSITION_NONE;
                    }
                    retryCount++;
                }
            } else {
                // Any other result clears the retry streak before its own handling.
                retryCount = 0;
                switch (lastResult.result) {
                    case RET_RECONNECT:
                        newState = Commands.Command.CMD_COMMAND_CSRECONNECT;
                        StatReporter.reportCount(90956);
                        break;
                    case RET_SEND_RECONNECT:
                        newState = Commands.Command.CMD_COMMAND_CSRECONNECT;
                        break;
                    case RET_RECEIVE_GETSTUFF:
                        new StringBuilder("receive get stuff request. current receive queue size = ").append(lastResult.sequence);
                        // Get-stuff is answered at once only when sequence is at most 3. For
                        // example, sequence 5 sets getStuffPending, and the reply waits for a data
                        // command seen with sequence 3 or less.
                        if (lastResult.sequence <= 3) {
                            newState = Commands.Command.CMD_COMMAND_SCGetStuff;
                            getStuffPending = false;
                        } else {
                            getStuffPending = true;
                        }
                        break;
                    case RET_RECEIVE_RECONNECT:
                        newState = Commands.Command.CMD_COMMAND_SCRECONNECT;
                        break;
                    case RET_RECEIVE_ERROR_CMD:
                        newState = last;
                        break;
                    case RET_RECEIVE_SYNCINIT:
                        // A repeated init from the peer carries a data-type mask in progress; the
                        // types are reset from that mask before the init is resent.
                        super.setDataTypes(DataTypeMask.toDataTypes(lastResult.progress));
                        newState = Commands.Command.CMD_COMMAND_RESEND_SCSyncInit;
                        break;
                    case RET_RECEIVE_SYNCEND:
                        newState = Commands.Command.CMD_COMMAND_SCSyncEnd;
                        break;
                    case RET_FAILED:
                        newState = Commands.Command.CMD_COMMAND_CSSyncCancel;
                        break;
                    case RET_WAIT_SCCANCEL_NET_CLOSE:
                        setErrorCode(TransferConstants.ResultCode.CANCEL.toIntValue());
                        newState = Commands.Command.CMD_TRANSITION_NONE;
                        break;
                    default:
                        break;
                }
            }
        }

        // Fallback from the last command when neither a cancel nor the result chose one.
        if (null == newState) {
            if (last.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
                final Procedure.ProcedureContext result = lastResult;

                // A deferred get-stuff takes priority, and a data-end result moves on to stream
                // end. Otherwise the command alternates with its counterpart, so successive calls
                // go data, operate result, data.
                if (getStuffPending && result.sequence <= 3) {
                    newState = Commands.Command.CMD_COMMAND_SCGetStuff;
                    getStuffPending = false;
                } else if (null != result && result.result == Procedure.ResultCode.RET_RECEIVE_DATAEND) {
                    newState = Commands.Command.CMD_COMMAND_SCStreamDataEnd;
                } else {
                    if (CommandClassifier.isOperateResultCommand(last)) {
                        newState = CommandClassifier.toDataCommand(last);
                    } else {
                        newState = CommandClassifier.toOperateResultCommand(last);
                    }
                }
            } else {
                // A non-data command ends the session unless its ordinal is handled below.
                newState = Commands.Command.CMD_TRANSITION_NONE;

                // cases are ordinals of Commands.Command
                switch (last.ordinal()) {
                    case 39:
                        // The data types come from lastResult.progress, so a stored result is
                        // required on this path.
                        super.setDataTypes(DataTypeMask.toDataTypes(lastResult.progress));
                        newState = Commands.Command.CMD_COMMAND_SCSyncInit;
                        break;
                    case 40:
                        newState = Commands.Command.CMD_COMMAND_SCSyncEnd;
                        break;
                    case 53:
                        setErrorCode(TransferConstants.ResultCode.CANCEL.toIntValue());
                        newState = Commands.Command.CMD_TRANSITION_NONE;
                        break;
                    case 56:
                        // Resume after a reconnect at the command saved by onTransition.
                        newState = savedCmd;
                        break;
                    case 0:
                        newState = Commands.Command.CMD_COMMAND_WAIT_CSSyncInit;
                        break;
                    case 60:
                        // Return to the command that was active before the init resend.
                        newState = resendCmd;
                        break;
                    case 46:
                        // Move on to the next data type; when nextCommand yields
                        // CMD_TRANSITION_NONE, wait for the peer's sync end rather than ending.
                        newState = nextCommand();
                        if (newState == Commands.Command.CMD_TRANSITION_NONE) {
                            newState = Commands.Command.CMD_COMMAND_WAIT_CSSyncEnd;
                        }
                        break;
                    case 45:
                        newState = nextCommand();
                        if (newState == Commands.Command.CMD_TRANSITION_NONE) {
                            newState = Commands.Command.CMD_COMMAND_WAIT_CSSyncEnd;
                        }
                        break;
                    case 47:
                        newState = Commands.Command.CMD_COMMAND_WAIT_SCSyncEnd_SENDED;
                        break;
                    case 57:
                        // A successful finish ends the session with code SUCC.
                        setErrorCode(TransferConstants.ResultCode.SUCC.toIntValue());
                        newState = Commands.Command.CMD_TRANSITION_NONE;
                        break;
                    case 48:
                        newState = Commands.Command.CMD_COMMAND_WAIT_SCCancel_SENDED;
                        break;
                    case 58:
                        setErrorCode(TransferConstants.ResultCode.CANCEL.toIntValue());
                        newState = Commands.Command.CMD_TRANSITION_NONE;
                        break;
                    case 49:
                        // Resume the command that the get-stuff exchange interrupted.
                        newState = getStuffCmd;
                        break;
                    case 36:
                        // Starts the timer checked at the top of this method, so a cancel with no
                        // reply ends the session after 3 seconds.
                        cancelStartTime = System.currentTimeMillis();
                        new StringBuilder("CMD_COMMAND_CSSyncCancel  发送取消 startCancelTime : ").append(cancelStartTime);
                        newState = Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel;
                        break;
                    case 50:
                        // Same resume path as the earlier savedCmd case.
                        newState = savedCmd;
                        break;
                    case 44:
                        newState = Commands.Command.CMD_COMMAND_SCRECONNECT;
                        break;
                    case 38:
                        newState = Commands.Command.CMD_COMMAND_WAIT_SCRECONNECT;
                        break;
                    case 37:
                        newState = Commands.Command.CMD_COMMAND_WAIT_SCGetStuff;
                        break;
                    default:
                        break;
                }
            }
        }

        // The result can be a saved resume field returned unchanged.
        return newState;
    }
}
