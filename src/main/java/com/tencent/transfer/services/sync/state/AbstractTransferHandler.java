/*
 * Base session handler that walks a transfer through a chain of commands and forwards its state to
 * a SyncCallback listener. setResponse binds the Procedure and resets progress, and setDataTypes
 * turns the requested types into a queue in ascending flag order. Each getDispatcher call asks the
 * subclass for the next command, lets it react through onDataTransition and then onTransition, and
 * returns one reused ProcedureNode aimed at that command. nextCommand drains the queue one type at
 * a time, while dispatchState, handleDataBegin2, isCommandAllowed and the two progress methods
 * report to the listener using the queue and the last chosen command.
 */
package com.tencent.transfer.services.sync.state;

import com.tencent.transfer.services.engine.TransferConstants;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.engine.TransferConstants.ResultCode;
import com.tencent.transfer.services.sync.command.Commands;
import com.tencent.transfer.services.sync.command.Commands.Command;
import com.tencent.transfer.services.sync.command.DataTypeMask;
import com.tencent.transfer.services.sync.command.Procedure;
import com.tencent.transfer.services.sync.command.ProcedureNode;
import com.tencent.transfer.services.sync.command.StateProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Base class for common handling logic
 * 
 * Support : 1. Init process 2. Job dispatching 3. State machine switching. 4.
 * Progress report 5. Normal exit / error exit / cancel exit
 * 
 */

public abstract class AbstractTransferHandler implements SyncSession {

    /**
     * Current command that getDispatcher hands to reportProgress and both transition hooks;
     * setResponse puts it back to CMD_PROCEDURE_START. It is package-private, so same-package code
     * can also change it.
     */
    Commands.Command command = Commands.Command.CMD_PROCEDURE_START;

    /**
     * Last data command whose start handleDataBegin2 reported to the listener; null until then,
     * read through getDataCommand.
     */
    private Commands.Command dataCommand;

    /**
     * Command nextCommand last chose from the queue, including CMD_TRANSITION_NONE for a taken
     * type it cannot map; null until the first pop, and read by getCurrentCommand and
     * reportProgressResult.
     */
    private Commands.Command transitionCommand;
    /**
     * Full list of requested types from the last setDataTypes call; unlike dataTypes it is not
     * drained by nextCommand.
     */
    private List<DataType> dataTypeList;
    /**
     * Working queue that nextCommand polls; getReceiveQueue hands out this same object, so callers
     * see only the types not yet taken.
     */
    private Queue<DataType> dataTypes;

    /**
     * Procedure given to the dispatcher's node when that node is first built.
     */
    private Procedure procedure;

    private SyncCallback listener = null;

    /**
     * Session status and counters read by dispatchState; created once in the constructor and reset
     * by setResponse.
     */
    ProgressState progress = null;

    /**
     * Single node reused across getDispatcher calls; only its command changes after creation.
     */
    private ProcedureNode step = null;

    /**
     * Value getPendingCount returns; it stays at ResultCode.ERROR's int value until setErrorCode
     * is called.
     */
    private int errorCode = ResultCode.ERROR.toIntValue();

    private boolean cancelled = false;

    /**
     * The listener is stored without a check and the notification methods call it directly, so a
     * null listener fails at the first callback.
     */
    AbstractTransferHandler(SyncCallback listener) {
        this.listener = listener;
        progress = new ProgressState();
    }

    /**
     * Init the handler for sync session begin.
     */
    @Override
    public void setResponse(final Procedure procedure) {
        // Starts a fresh session: command, data type, index, size and status return to their
        // initial values, while the type queue, error code, cancel flag and any node already built
        // are left as they are.
        this.command = Commands.Command.CMD_PROCEDURE_START;
        this.procedure = procedure;
        progress.setDataType(DataType.DATATYPE_NONE);
        progress.resetIndex();
        progress.resetSize();
        progress.setStatus(StepCode.STEP_START);
    }

    @Override
    public Queue<TransferConstants.DataType> getReceiveQueue() {
        // Live queue, null until setDataTypes is given a non-empty set of known types.
        return dataTypes;
    }

    public void setDataTypes(Queue<DataType> dataTypes) {
        // The list is replaced on every call; with a null argument the earlier dataTypes queue is
        // kept while the list starts empty.
        dataTypeList = new ArrayList<DataType>();
        if (dataTypes != null) {
            // The round trip through the flag mask drops nulls and types without a flag and sorts
            // by flag value, e.g. [SMS, CONTACT] gives 9 and then [CONTACT, SMS].
            int flags = DataTypeMask.toFlags(dataTypes);

            this.dataTypes = DataTypeMask.toDataTypes(flags);
            // toDataTypes returns null when the flags sum to 0, such as for an empty queue, so
            // dataTypes becomes null and the list stays empty.
            if (this.dataTypes != null) {
                dataTypeList.addAll(this.dataTypes);
            }
        }
    }

    /**
     * Job Dispatching
     * 
     * 1. Report progress. 2. Jump to next state. 3. Dispatch next step.
     */
    @Override
    public StateProvider getDispatcher() {

        // 1. report progress.
        Commands.Command commandNext = reportProgress(command);

        // 2. switch state to next state, maybe through TRANSITION or directly.
        onDataTransition(command, commandNext);
        // Both hooks receive the command before and after reportProgress, with onDataTransition
        // running first.
        onTransition(command, commandNext);

        // The node is built on the first dispatch with the procedure bound at that moment; later
        // calls only retarget its command, so a Procedure passed to a later setResponse does not
        // reach this node.
        if (step == null) {
            step = new ProcedureNode(procedure, commandNext);
        } else {
            step.setStep(commandNext);
        }

        // 3. get total continued procedure job with specified command.

        return step;
    }

    /**
     * Reports progress for the given command and returns the next command.
     */
    public abstract Commands.Command reportProgress(
            final Commands.Command command);

    /**
     * Pops the next requested type and maps it to its data command, or returns CMD_TRANSITION_NONE
     * and leaves transitionCommand unchanged when the queue is null or empty. E.g. with [CONTACT,
     * SMS], successive calls yield CMD_DATA_CONTACT, CMD_DATA_SMS, then CMD_TRANSITION_NONE.
     */
    final Commands.Command nextCommand() {
        DataType dataType = null;
        Commands.Command result = Commands.Command.CMD_TRANSITION_NONE;

        if (dataTypes != null && dataTypes.peek() != null) {
            dataType = this.dataTypes.poll();
            if (dataType != null) {
                switch (dataType) {
                    case DATATYPE_CONTACT:
                        result = Commands.Command.CMD_DATA_CONTACT;
                        break;

                    case DATATYPE_CONTACT_GROUP:
                        result = Commands.Command.CMD_DATA_GROUP;
                        break;

                    case DATATYPE_CONTACT_PHOTO:
                        // Contact photos start with the stream head command rather than a stream
                        // command of their own.
                        result = Commands.Command.CMD_DATA_TRANS_STREAM_HEAD;
                        break;

                    case DATATYPE_CALLLOG:
                        result = Commands.Command.CMD_DATA_CALLLOG;
                        break;

                    case DATATYPE_SMS:
                        result = Commands.Command.CMD_DATA_SMS;
                        break;

                    case DATATYPE_CALENDAR:
                        result = Commands.Command.CMD_DATA_CALENDAR;
                        break;

                    case DATATYPE_PHOTO:
                        result = Commands.Command.CMD_DATA_PICTURE_STREAM;
                        break;

                    case DATATYPE_MUSIC:
                        result = Commands.Command.CMD_DATA_AUDIO_STREAM;
                        break;

                    case DATATYPE_VIDEO:
                        result = Commands.Command.CMD_DATA_VIDEO_STREAM;
                        break;

                    case DATATYPE_SOFTWARE:
                        result = Commands.Command.CMD_DATA_SOFTWARE_STREAM;
                        break;

                    case DATATYPE_PHOTO_LIST:
                        result = Commands.Command.CMD_DATA_PICTURE_LIST;
                        break;

                    case DATATYPE_MUSIC_LIST:
                        result = Commands.Command.CMD_DATA_AUDIO_LIST;
                        break;

                    case DATATYPE_VIDEO_LIST:
                        result = Commands.Command.CMD_DATA_VIDEO_LIST;
                        break;

                    case DATATYPE_SOFTWARE_LIST:
                        result = Commands.Command.CMD_DATA_SOFTWARE_LIST;
                        break;
                    case DATATYPE_WECHAT_FILE:
                        result = Commands.Command.CMD_DATA_WECHAT_FILE_STREAM;
                        break;
                    case DATATYPE_WECHAT_FILE_LIST:
                        result = Commands.Command.CMD_DATA_WECHAT_FILE_LIST;
                        break;
                    default:
                        // Types without a command, such as DATATYPE_NONE, end the chain with
                        // CMD_TRANSITION_NONE.
                        result = Commands.Command.CMD_TRANSITION_NONE;
                        break;
                }
            }

            // Recorded whenever a type was taken, even when it mapped to CMD_TRANSITION_NONE.
            transitionCommand = result;
        }
        return result;
    }

    /**
     * Transition the handler from the current command to the next one.
     * 
     * @param command
     *            current command
     * @param commandNext
     *            command to transition to
     */
    protected abstract void onTransition(final Commands.Command command,
            final Commands.Command commandNext);

    protected abstract void onDataTransition(final Commands.Command command,
            final Commands.Command commandNext);

    /**
     * Dispatch session state to upper layer.
     */
    final void dispatchState() {
        // Maps the stored status to one listener callback; STEP_PROGRESS and unknown codes send
        // nothing, and STEP_RESULT sends the data type, result state, total count and size
        // together.
        switch (progress.getStatus()) {
            case StepCode.STEP_START:
                listener.onSyncStart();
                break;

            case StepCode.STEP_DATA_BEGIN:
                listener.onPacketReceived(progress.getDataType());
                break;

            case StepCode.STEP_DATA_END:
                listener.onSyncEnd();
                break;

            case StepCode.STEP_RESULT:
                listener.onDataResult(progress.getDataType(),
                        progress.getResultState(), progress.getTotalCount(),
                        progress.getSize());
                break;

            case StepCode.STEP_PROGRESS:
                break;

            case StepCode.STEP_CANCEL:
                listener.onSyncCancel();
                break;

            case StepCode.STEP_ERROR:
                listener.onSyncError();
                break;

            default:
                break;
        }
    }

    protected final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns errorCode as it stands, not a count of pending items.
     */
    @Override
    public int getPendingCount() {
        return errorCode;
    }

    @Override
    public Commands.Command getCurrentCommand() {
        // Null until nextCommand first takes a type from the queue.
        return transitionCommand;
    }

    final Commands.Command getDataCommand() {
        return dataCommand;
    }

    @Override
    public void setRunning(boolean cancelled) {
        this.cancelled = cancelled;

    }

    final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Handle data beginning: notify the listener that a new data type starts.
     * 
     * @param command
     *            the data command i.e. Commands.Command.CMD_DATA_SMS
     */
    final void handleDataBegin2(final Command command) {
        new StringBuilder("handleDataBegin() begin new data = ").append(
                command);
        // Only commands that toDataType maps cause a callback and update dataCommand; list, group
        // and stream-head commands, or null, are ignored.
        DataType dataType = toDataType(command);

        if (dataType != null) {
            this.listener.onPacketReceived(dataType);
            dataCommand = command;
        }

    }

    /**
     * Handle data ending: notify the listener that a data type has ended.
     * 
     * @param command
     *            the data command i.e. Commands.Command.CMD_DATA_SMS
     */
    final void isCommandAllowed(final Command command) {
        new StringBuilder("handleDataEnd() end data = ").append(command);
        // Reports the end as a result with a null state and zero count and size; unmapped commands
        // send nothing.
        DataType dataType = toDataType(command);
        if (dataType != null) {
            this.listener.onDataResult(dataType, null, 0, 0);
        }
    }

    /**
     * Notify the listener of the transmission progress for the current
     * command.
     * 
     * @param ret
     *            procedure result carrying the progress
     */
    final void reportProgressResult(Procedure.ProcedureContext ret) {
        // Sends progress only when the context carries ready data state and a next command, and
        // routes it by the command nextCommand last chose, not by ret.nextCommand.
        if (ret != null && ret.dataState != null && ret.dataState.ready
                && ret.nextCommand != null) {
            new StringBuilder("ret.dataState.offset = ")
                    .append(ret.dataState.offset)
                    .append(" ret.dataState.total = ").append(ret.dataState.total);
            // Arguments map offset to index, total to total, size to size, count to sent size,
            // name to identifier and index to retry count.
            sendProgress(getCurrentCommand(), ret.dataState.offset,
                    ret.dataState.total, ret.dataState.size,
                    ret.dataState.count, ret.dataState.name,
                    ret.dataState.index);
        }
    }

    final void reportDataProgress(Procedure.ProcedureContext ret) {
        if (ret != null && ret.dataState != null && ret.dataState.ready
                && ret.nextCommand != null) {
            new StringBuilder("ret.dataState.offset = ")
                    .append(ret.dataState.offset)
                    .append(" ret.dataState.total = ").append(ret.dataState.total);
            // Same as reportProgressResult except that the procedure's own next command selects
            // the data type.
            sendProgress(ret.nextCommand, ret.dataState.offset,
                    ret.dataState.total, ret.dataState.size,
                    ret.dataState.count, ret.dataState.name,
                    ret.dataState.index);
        }
    }

    /**
     * Only record and file stream commands reach the listener: record types pass a null
     * identifier, file streams pass the identifier, and CMD_DATA_WECHAT_FILE_STREAM alone uses the
     * retry callback with retryCount. Any other command, such as a list command, is dropped.
     */
    private void sendProgress(Command aCmd, int aIndex, int aTotal, int size,
            int sentSize, String identifier, int retryCount) {
        switch (aCmd) {
            case CMD_DATA_CONTACT:
                this.listener.onPacketSent(DataType.DATATYPE_CONTACT, aIndex,
                        aTotal, size, sentSize, null);
                break;
            case CMD_DATA_SMS:
                this.listener.onPacketSent(DataType.DATATYPE_SMS, aIndex, aTotal, size, sentSize,
                        null);
                break;
            case CMD_DATA_CALLLOG:
                this.listener.onPacketSent(DataType.DATATYPE_CALLLOG, aIndex,
                        aTotal, size, sentSize, null);
                break;
            case CMD_DATA_CALENDAR:
                this.listener.onPacketSent(DataType.DATATYPE_CALENDAR, aIndex,
                        aTotal, size, sentSize, null);
                break;
            case CMD_DATA_SOFTWARE_STREAM:
                this.listener.onPacketSent(DataType.DATATYPE_SOFTWARE, aIndex,
                        aTotal, size, sentSize, identifier);
                break;
            case CMD_DATA_AUDIO_STREAM:
                this.listener.onPacketSent(DataType.DATATYPE_MUSIC, aIndex, aTotal, size,
                        sentSize, identifier);
                break;
            case CMD_DATA_VIDEO_STREAM:
                this.listener.onPacketSent(DataType.DATATYPE_VIDEO, aIndex, aTotal, size,
                        sentSize, identifier);
                break;
            case CMD_DATA_PICTURE_STREAM:
                new StringBuilder("CMD_DATA_PICTURE_STREAM currentIndex : total : fileName = ")
                        .append(aIndex).append(":").append(aTotal).append(":")
                        .append(identifier);
                this.listener.onPacketSent(DataType.DATATYPE_PHOTO, aIndex, aTotal, size,
                        sentSize, identifier);
                break;
            case CMD_DATA_WECHAT_FILE_STREAM:
                this.listener.onPacketSentWithRetry(DataType.DATATYPE_WECHAT_FILE, aIndex, aTotal,
                        size,
                        sentSize, identifier, retryCount);
                break;
            default:
                break;
        }
    }

    /**
     * Maps data commands back to their DataType for listener calls; null, or any command without a
     * case such as list, group and stream-head commands, gives null.
     */
    private static DataType toDataType(final Command command) {
        if (command == null) {
            return null;
        }

        DataType dataType = null;
        switch (command) {
            case CMD_DATA_CALLLOG:
                dataType = DataType.DATATYPE_CALLLOG;
                break;

            case CMD_DATA_SMS:
                dataType = DataType.DATATYPE_SMS;
                break;

            case CMD_DATA_CALENDAR:
                dataType = DataType.DATATYPE_CALENDAR;
                break;

            case CMD_DATA_CONTACT:
                dataType = DataType.DATATYPE_CONTACT;
                break;

            case CMD_DATA_PICTURE_STREAM:
                dataType = DataType.DATATYPE_PHOTO;
                break;

            case CMD_DATA_AUDIO_STREAM:
                dataType = DataType.DATATYPE_MUSIC;
                break;

            case CMD_DATA_VIDEO_STREAM:
                dataType = DataType.DATATYPE_VIDEO;
                break;

            case CMD_DATA_SOFTWARE_STREAM:
                dataType = DataType.DATATYPE_SOFTWARE;
                break;

            // This case falls through into default, which only breaks, so DATATYPE_WECHAT_FILE is
            // returned.
            case CMD_DATA_WECHAT_FILE_STREAM:
                dataType = DataType.DATATYPE_WECHAT_FILE;

            default:
                break;
        }

        return dataType;
    }

    /**
     * Hold the session state for upper layer.
     * 
     */
    public final class ProgressState {

        /**
         * Defaults match what setResponse restores: no data type, index and size 0, status
         * STEP_START.
         */
        private DataType dataType = DataType.DATATYPE_NONE;
        private int currentIndex = 0;
        /**
         * Total count sent to the listener with STEP_RESULT; setResponse does not reset it.
         */
        private int totalCount = 0;

        private int size = 0;

        // step code.
        private int status = StepCode.STEP_START;
        /**
         * Result state reported with STEP_RESULT; starts as EDATA_SUCC.
         */
        private SyncCallback.DataResult resultState = SyncCallback.DataResult.EDATA_SUCC;

        final SyncCallback.DataResult getResultState() {
            return resultState;
        }

        public final DataType getDataType() {
            return dataType;
        }

        public final void setDataType(final DataType dataType) {
            this.dataType = dataType;
        }

        public final void resetIndex() {
            this.currentIndex = 0;
        }

        public final int getSize() {
            return size;
        }

        public final void resetSize() {
            this.size = 0;
        }

        final int getStatus() {
            return status;
        }

        public final void setStatus(final int state) {
            this.status = state;
        }

        final int getTotalCount() {
            return totalCount;
        }
    }

    /**
     * Status codes stored in ProgressState and switched on by dispatchState; the seven values are
     * distinct and run from 1 to 7.
     */
    static final class StepCode {
        public final static int STEP_START = 0x0001;
        public final static int STEP_DATA_BEGIN = 0x0002;
        public final static int STEP_DATA_END = 0x0003;
        public final static int STEP_RESULT = 0x0004;
        public final static int STEP_PROGRESS = 0x0005;
        public final static int STEP_ERROR = 0x0006;
        public final static int STEP_CANCEL = 0x0007;

        /**
         * All seven codes, in declaration order.
         */
        private final static int[] ALL_STEPS = { STEP_START, STEP_DATA_BEGIN,
                STEP_DATA_END, STEP_RESULT, STEP_PROGRESS, STEP_ERROR,
                STEP_CANCEL };

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] values() {
            return ALL_STEPS.clone();
        }

        protected StepCode() {

        }
    }

}
