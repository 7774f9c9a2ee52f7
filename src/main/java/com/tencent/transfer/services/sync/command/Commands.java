/*
 * Defines every protocol command as a constant that pairs a CommandCategory with an integer wire
 * value, read back through toIntValue and getCmdType. TransferProcedure.handle branches on the
 * category first: CMD_TYPE_DATA commands go through one path, and all other commands are
 * dispatched constant by constant. Declaration order does not follow the numbers (31 sits between
 * 11 and 12), so ordinal() differs from toIntValue() and must not stand in for it.
 */
package com.tencent.transfer.services.sync.command;

public abstract interface Commands
{
  public static enum Command
  {
    /**
     * CMD_PROCEDURE_START and CMD_TRANSITION_NONE are the only transition-category entries.
     * handle() treats CMD_TRANSITION_NONE as a no-op, and CMD_PROCEDURE_START falls to its default
     * branch.
     */
    CMD_PROCEDURE_START(CommandCategory.CMD_TYPE_TRANSITION, 0),
    CMD_DATA_CONTACT(CommandCategory.CMD_TYPE_DATA, 1),
    CMD_DATA_GROUP(CommandCategory.CMD_TYPE_DATA, 2),
    CMD_DATA_CALENDAR(CommandCategory.CMD_TYPE_DATA, 3),
    CMD_DATA_SMS(CommandCategory.CMD_TYPE_DATA, 4),
    /**
     * The numbering jumps from 4 to 6 here, so a valid wire value cannot be inferred by counting
     * entries.
     */
    CMD_DATA_CALLLOG(CommandCategory.CMD_TYPE_DATA, 6),
    CMD_DATA_TRANS_STREAM_HEAD(CommandCategory.CMD_TYPE_DATA, 7),
    CMD_DATA_PICTURE_STREAM(CommandCategory.CMD_TYPE_DATA, 8),
    CMD_DATA_VIDEO_STREAM(CommandCategory.CMD_TYPE_DATA, 9),
    CMD_DATA_AUDIO_STREAM(CommandCategory.CMD_TYPE_DATA, 10),
    CMD_DATA_SOFTWARE_STREAM(CommandCategory.CMD_TYPE_DATA, 11),
    /**
     * The WeChat entries (31 to 34) are declared beside their media peers rather than in numeric
     * order.
     */
    CMD_DATA_WECHAT_FILE_STREAM(CommandCategory.CMD_TYPE_DATA, 31),
    CMD_DATA_PICTURE_LIST(CommandCategory.CMD_TYPE_DATA, 12),
    CMD_DATA_VIDEO_LIST(CommandCategory.CMD_TYPE_DATA, 13),
    CMD_DATA_AUDIO_LIST(CommandCategory.CMD_TYPE_DATA, 14),
    CMD_DATA_SOFTWARE_LIST(CommandCategory.CMD_TYPE_DATA, 15),
    CMD_DATA_WECHAT_FILE_LIST(CommandCategory.CMD_TYPE_DATA, 32),
    /**
     * The OPERATE_RET constants are data commands. handle() sends them with processPacket when
     * CommandClassifier.isOperateResultCommand accepts them, and otherwise waits for them with
     * handleReceive.
     */
    CMD_DATA_CONTACT_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 16),
    CMD_DATA_GROUP_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 17),
    CMD_DATA_CALENDAR_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 18),
    CMD_DATA_SMS_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 19),
    CMD_DATA_CALLLOG_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 21),
    CMD_DATA_HEAD_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 22),
    CMD_DATA_PICTURE_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 23),
    CMD_DATA_VIDEO_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 24),
    CMD_DATA_AUDIO_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 25),
    CMD_DATA_SOFTWARE_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 26),
    CMD_DATA_WECHAT_FILE_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 33),
    CMD_DATA_PICTURE_LIST_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 27),
    CMD_DATA_VIDEO_LIST_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 28),
    CMD_DATA_AUDIO_LIST_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 29),
    CMD_DATA_SOFTWARE_LIST_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 30),
    CMD_DATA_WECHAT_FILE_LIST_OPERATE_RET(CommandCategory.CMD_TYPE_DATA, 34),
    /**
     * CS commands use values 101 to 113 and SC commands use 201 to 215. StreamDataEnd, SyncInit
     * and SyncEnd are procedure-category, while cancel, get-stuff, reconnect and every WAIT_ entry
     * are command-category.
     */
    CMD_COMMAND_CSStreamDataEnd(CommandCategory.CMD_TYPE_PROCEDURE, 101),
    CMD_COMMAND_CSSyncInit(CommandCategory.CMD_TYPE_PROCEDURE, 102),
    CMD_COMMAND_CSSyncEnd(CommandCategory.CMD_TYPE_PROCEDURE, 103),
    CMD_COMMAND_CSSyncCancel(CommandCategory.CMD_TYPE_CMD, 104),
    CMD_COMMAND_CSGetStuff(CommandCategory.CMD_TYPE_CMD, 106),
    CMD_COMMAND_CSRECONNECT(CommandCategory.CMD_TYPE_CMD, 107),
    /**
     * handle() does not send WAIT_ commands. It blocks in handleReceive for them and reports
     * RET_RECEIVE_ERROR_CMD when the receive fails.
     */
    CMD_COMMAND_WAIT_CSSyncInit(CommandCategory.CMD_TYPE_CMD, 108),
    CMD_COMMAND_WAIT_CSSyncEnd(CommandCategory.CMD_TYPE_CMD, 109),
    CMD_COMMAND_WAIT_CSSyncCancel(CommandCategory.CMD_TYPE_CMD, 110),
    CMD_COMMAND_WAIT_CSGetStuff(CommandCategory.CMD_TYPE_CMD, 111),
    CMD_COMMAND_WAIT_CSStreamDataEnd(CommandCategory.CMD_TYPE_CMD, 112),
    CMD_COMMAND_WAIT_CSRECONNECT(CommandCategory.CMD_TYPE_CMD, 113),
    CMD_COMMAND_SCStreamDataEnd(CommandCategory.CMD_TYPE_PROCEDURE, 201),
    CMD_COMMAND_SCSyncInit(CommandCategory.CMD_TYPE_PROCEDURE, 202),
    CMD_COMMAND_SCSyncEnd(CommandCategory.CMD_TYPE_PROCEDURE, 203),
    CMD_COMMAND_SCSyncCancel(CommandCategory.CMD_TYPE_CMD, 204),
    CMD_COMMAND_SCGetStuff(CommandCategory.CMD_TYPE_CMD, 206),
    CMD_COMMAND_SCRECONNECT(CommandCategory.CMD_TYPE_CMD, 207),
    CMD_COMMAND_WAIT_SCSyncInit(CommandCategory.CMD_TYPE_CMD, 208),
    CMD_COMMAND_WAIT_SCSyncEnd(CommandCategory.CMD_TYPE_CMD, 209),
    CMD_COMMAND_WAIT_SCSyncCancel(CommandCategory.CMD_TYPE_CMD, 2010),
    CMD_COMMAND_WAIT_SCGetStuff(CommandCategory.CMD_TYPE_CMD, 211),
    CMD_COMMAND_WAIT_SCStreamDataEnd(CommandCategory.CMD_TYPE_CMD, 212),
    CMD_COMMAND_WAIT_SCRECONNECT(CommandCategory.CMD_TYPE_CMD, 213),
    CMD_COMMAND_WAIT_SCSyncEnd_SENDED(CommandCategory.CMD_TYPE_CMD, 214),
    CMD_COMMAND_WAIT_SCCancel_SENDED(CommandCategory.CMD_TYPE_CMD, 215),
    /**
     * The RESEND entries have no case in handle(), so they return the freshly reset context.
     */
    CMD_COMMAND_RESEND_CSSyncInit(CommandCategory.CMD_TYPE_PROCEDURE, 301),
    CMD_COMMAND_RESEND_SCSyncInit(CommandCategory.CMD_TYPE_PROCEDURE, 302),
    CMD_TRANSITION_NONE(CommandCategory.CMD_TYPE_TRANSITION, 501);

    /**
     * The constructor overwrites both initial values for every constant.
     */
    private int cmdValue = 0;
    private CommandCategory cmdType = CommandCategory.CMD_TYPE_PROCEDURE;

    private Command(CommandCategory type, int value)
    {
      cmdValue = value;
      cmdType = type;
    }

    /**
     * Returns the protocol number given in the constant's declaration, for example 102 for
     * CMD_COMMAND_CSSyncInit.
     */
    public final int toIntValue()
    {
      return cmdValue;
    }

    public final CommandCategory getCmdType()
    {
      return cmdType;
    }
  }

  /**
   * handle() only tests for CMD_TYPE_DATA. The other three categories are not consulted when a
   * command is dispatched.
   */
  public static enum CommandCategory
  {
    CMD_TYPE_DATA,
    CMD_TYPE_CMD,
    CMD_TYPE_TRANSITION,
    CMD_TYPE_PROCEDURE
  }
}
