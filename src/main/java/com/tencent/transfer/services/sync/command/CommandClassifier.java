/*
 * Sorts sync command enum values into groups and converts between each data command and its paired
 * operate-result command. The predicates are independent switch lookups that hold no state, so
 * they can be called in any order. The two converters are inverse tables over the same sixteen
 * pairs. A data command mapped to its result and back comes out as itself, while a value outside
 * the pairs maps to CMD_TRANSITION_NONE.
 */
package com.tencent.transfer.services.sync.command;

import com.tencent.transfer.services.sync.command.Commands.Command;

/**
 * All members are static; the class keeps no fields.
 */
public final class CommandClassifier {

    /**
     * True for exactly the sixteen commands that toOperateResultCommand maps to something other
     * than CMD_TRANSITION_NONE. If a data command is added here, it must also be added to both
     * converters so the pairing still holds. Passing null throws NullPointerException, because
     * Java switches on enum values dereference the argument.
     */
    public static boolean isDataCommand(Command command) {
        switch (command) {
            case CMD_DATA_CONTACT:
            case CMD_DATA_GROUP:
            case CMD_DATA_SMS:
            case CMD_DATA_CALLLOG:
            case CMD_DATA_CALENDAR:

            // The stream head counts as a data command, although isStreamCommand excludes it.
            case CMD_DATA_TRANS_STREAM_HEAD:

            // Each media kind has both a stream command and a list command, and both count as data
            // commands.
            case CMD_DATA_PICTURE_STREAM:
            case CMD_DATA_PICTURE_LIST:
            case CMD_DATA_VIDEO_STREAM:
            case CMD_DATA_VIDEO_LIST:
            case CMD_DATA_AUDIO_STREAM:
            case CMD_DATA_AUDIO_LIST:
            case CMD_DATA_SOFTWARE_STREAM:
            case CMD_DATA_SOFTWARE_LIST:
            case CMD_DATA_WECHAT_FILE_STREAM:
            case CMD_DATA_WECHAT_FILE_LIST:
                return true;
            default:
                return false;
        }
    }


    /**
     * True for exactly the sixteen commands that toDataCommand accepts, which are the images of
     * the data commands under toOperateResultCommand. A null argument throws NullPointerException,
     * as in isDataCommand.
     */
    public static boolean isOperateResultCommand(Command command) {
        switch (command) {
            case CMD_DATA_CONTACT_OPERATE_RET:
            case CMD_DATA_GROUP_OPERATE_RET:
            case CMD_DATA_SMS_OPERATE_RET:
            case CMD_DATA_CALLLOG_OPERATE_RET:
            case CMD_DATA_CALENDAR_OPERATE_RET:

            case CMD_DATA_HEAD_OPERATE_RET:

            case CMD_DATA_PICTURE_OPERATE_RET:
            case CMD_DATA_PICTURE_LIST_OPERATE_RET:
            case CMD_DATA_VIDEO_OPERATE_RET:
            case CMD_DATA_VIDEO_LIST_OPERATE_RET:
            case CMD_DATA_AUDIO_OPERATE_RET:
            case CMD_DATA_AUDIO_LIST_OPERATE_RET:
            case CMD_DATA_SOFTWARE_OPERATE_RET:
            case CMD_DATA_SOFTWARE_LIST_OPERATE_RET:
            case CMD_DATA_WECHAT_FILE_OPERATE_RET:
            case CMD_DATA_WECHAT_FILE_LIST_OPERATE_RET:
                return true;
            default:
                return false;
        }
    }

    /**
     * Contact, SMS, call log and calendar commands.
     */
    public static boolean isPimCommand(Command command) {
        // CMD_DATA_GROUP is a data command but is not in this subset, so a group command returns
        // false.
        switch (command) {
            case CMD_DATA_CONTACT:
            case CMD_DATA_SMS:
            case CMD_DATA_CALLLOG:
            case CMD_DATA_CALENDAR:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses == rather than a switch, so a null argument returns false instead of throwing.
     */
    public static boolean isStreamHeadCommand(Command command) {
        return command == Command.CMD_DATA_TRANS_STREAM_HEAD;
    }

    /**
     * Only the five stream commands match. The list commands and the stream head return false even
     * though isDataCommand accepts them.
     */
    public static boolean isStreamCommand(Command command) {
        switch (command) {
            case CMD_DATA_PICTURE_STREAM:
            case CMD_DATA_VIDEO_STREAM:
            case CMD_DATA_AUDIO_STREAM:
            case CMD_DATA_SOFTWARE_STREAM:
            case CMD_DATA_WECHAT_FILE_STREAM:
                return true;
            default:
                return false;
        }
    }




    /**
     * Maps a data command to the command that reports the result of handling it. For example,
     * CMD_DATA_PICTURE_LIST becomes CMD_DATA_PICTURE_LIST_OPERATE_RET, while
     * CMD_DATA_PICTURE_STREAM becomes CMD_DATA_PICTURE_OPERATE_RET, which has no STREAM in its
     * name.
     */
    public static Command toOperateResultCommand(Command command) {
        // This default is returned for any command that no case matches, including operate-result
        // commands themselves.
        Command operateResultCommand = Command.CMD_TRANSITION_NONE;

        switch (command) {
            case CMD_DATA_CONTACT:
                operateResultCommand = Command.CMD_DATA_CONTACT_OPERATE_RET;
                break;

            case CMD_DATA_GROUP:
                operateResultCommand = Command.CMD_DATA_GROUP_OPERATE_RET;
                break;

            case CMD_DATA_SMS:
                operateResultCommand = Command.CMD_DATA_SMS_OPERATE_RET;
                break;

            case CMD_DATA_CALLLOG:
                operateResultCommand = Command.CMD_DATA_CALLLOG_OPERATE_RET;
                break;

            case CMD_DATA_CALENDAR:
                operateResultCommand = Command.CMD_DATA_CALENDAR_OPERATE_RET;
                break;

            // The stream head pairs with CMD_DATA_HEAD_OPERATE_RET, whose name is not built from
            // the input's name the way the other result names are.
            case CMD_DATA_TRANS_STREAM_HEAD:
                operateResultCommand = Command.CMD_DATA_HEAD_OPERATE_RET;
                break;

            case CMD_DATA_PICTURE_STREAM:
                operateResultCommand = Command.CMD_DATA_PICTURE_OPERATE_RET;
                break;

            case CMD_DATA_PICTURE_LIST:
                operateResultCommand = Command.CMD_DATA_PICTURE_LIST_OPERATE_RET;
                break;

            case CMD_DATA_VIDEO_STREAM:
                operateResultCommand = Command.CMD_DATA_VIDEO_OPERATE_RET;
                break;

            case CMD_DATA_VIDEO_LIST:
                operateResultCommand = Command.CMD_DATA_VIDEO_LIST_OPERATE_RET;
                break;

            case CMD_DATA_AUDIO_STREAM:
                operateResultCommand = Command.CMD_DATA_AUDIO_OPERATE_RET;
                break;

            case CMD_DATA_AUDIO_LIST:
                operateResultCommand = Command.CMD_DATA_AUDIO_LIST_OPERATE_RET;
                break;

            case CMD_DATA_SOFTWARE_STREAM:
                operateResultCommand = Command.CMD_DATA_SOFTWARE_OPERATE_RET;
                break;

            case CMD_DATA_SOFTWARE_LIST:
                operateResultCommand = Command.CMD_DATA_SOFTWARE_LIST_OPERATE_RET;
                break;

            case CMD_DATA_WECHAT_FILE_STREAM:
                operateResultCommand = Command.CMD_DATA_WECHAT_FILE_OPERATE_RET;
                break;

            case CMD_DATA_WECHAT_FILE_LIST:
                operateResultCommand = Command.CMD_DATA_WECHAT_FILE_LIST_OPERATE_RET;
                break;
        }

        // Callers can compare the result with CMD_TRANSITION_NONE to detect a command that has no
        // result pairing.
        return operateResultCommand;
    }

    /**
     * Reverses toOperateResultCommand case by case. For example, CMD_DATA_VIDEO_OPERATE_RET
     * becomes CMD_DATA_VIDEO_STREAM, and CMD_DATA_VIDEO_LIST_OPERATE_RET becomes
     * CMD_DATA_VIDEO_LIST.
     */
    public static Command toDataCommand(Command command) {
        // Despite its name, this local holds the data command being looked up. It stays
        // CMD_TRANSITION_NONE when the input is not an operate-result command.
        Command operateResultCommand = Command.CMD_TRANSITION_NONE;

        switch (command) {
            case CMD_DATA_CONTACT_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_CONTACT;
                break;

            case CMD_DATA_GROUP_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_GROUP;
                break;

            case CMD_DATA_SMS_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_SMS;
                break;

            case CMD_DATA_CALLLOG_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_CALLLOG;
                break;

            case CMD_DATA_CALENDAR_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_CALENDAR;
                break;

            // The head result maps back to CMD_DATA_TRANS_STREAM_HEAD, which closes the round trip
            // started by the stream-head case in toOperateResultCommand.
            case CMD_DATA_HEAD_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_TRANS_STREAM_HEAD;
                break;

            case CMD_DATA_PICTURE_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_PICTURE_STREAM;
                break;

            case CMD_DATA_PICTURE_LIST_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_PICTURE_LIST;
                break;

            case CMD_DATA_VIDEO_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_VIDEO_STREAM;
                break;

            case CMD_DATA_VIDEO_LIST_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_VIDEO_LIST;
                break;

            case CMD_DATA_AUDIO_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_AUDIO_STREAM;
                break;

            case CMD_DATA_AUDIO_LIST_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_AUDIO_LIST;
                break;

            case CMD_DATA_SOFTWARE_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_SOFTWARE_STREAM;
                break;

            case CMD_DATA_SOFTWARE_LIST_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_SOFTWARE_LIST;
                break;

            case CMD_DATA_WECHAT_FILE_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_WECHAT_FILE_STREAM;
                break;

            case CMD_DATA_WECHAT_FILE_LIST_OPERATE_RET:
                operateResultCommand = Command.CMD_DATA_WECHAT_FILE_LIST;
                break;
        }

        // A data command passed in here is not converted, so the method returns
        // CMD_TRANSITION_NONE for it.
        return operateResultCommand;
    }
}
