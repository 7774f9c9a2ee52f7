/*
 * Converts between sync Command values and the numeric command ids carried on the wire, and moves
 * data between packets and a transfer controller. getPacket turns a Command into an id, then
 * builds an outgoing Packet whose payload comes from the codec, pulling a data item from the
 * controller when the command is of the data category. writeBack decodes an incoming payload into
 * a frame, turns its id back into a Command, reacts to stream-end and cancel frames through the
 * controller, and either hands data frames to the controller or copies acknowledgement fields into
 * the returned TransferTask. Both directions share the one codec and controller, and the
 * receiveDisabled flag set by disableReceive makes writeBack stop passing data frames on.
 */
package com.tencent.transfer.services.connection;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.services.codec.PacketCodec;
import com.tencent.transfer.services.codec.PacketCodecImpl;
import com.tencent.transfer.services.codec.PacketConstants;
import com.tencent.transfer.services.codec.PacketInfo;
import com.tencent.transfer.services.model.AckPayload;
import com.tencent.transfer.services.model.DataPacket;
import com.tencent.transfer.services.model.MessageFrame;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.sync.command.CommandClassifier;
import com.tencent.transfer.services.sync.command.Commands.Command;
import com.tencent.transfer.services.sync.command.Commands.CommandCategory;

import java.util.Queue;

public final class SyncCommandProcessor implements ProcessorBase {

    /**
     * Supplies outgoing data items and takes incoming data; also holds the listeners and
     * connection state changed by writeBack.
     */
    private SyncController controller;

    private PacketCodec codec;

    /**
     * One-way switch: set by disableReceive, and nothing in this class clears it, not even reset.
     */
    private boolean receiveDisabled = false;

    /**
     * The codec is reset and then given the packet info; the same codec instance is used for every
     * later encode and decode.
     */
    public SyncCommandProcessor(PacketInfo packetInfo, Queue<TransferDataItem> messageQueue) {
        controller = new DataTransferController(messageQueue);

        codec = new PacketCodecImpl();
        codec.reset();
        new StringBuilder("setting.getSyncType() = ").append(packetInfo.getChunkCount());
        codec.setPacketInfo(packetInfo);
    }

    /**
     * Never throws for an unmapped command: it returns a Packet with INVALID status, but the last
     * branch can return null when the codec yields nothing, so callers must handle both.
     */
    @Override
    public Packet getPacket(Command cmd) {
        Packet transPacket = null;
        DataPacket packet = null;
        int cmdid = 0;
        // This table must stay the exact inverse of the one in writeBack, or a sent command comes
        // back as a different one or as INVALID.
        switch (cmd) {
            case CMD_DATA_CONTACT:
                cmdid = 1;
                break;
            case CMD_DATA_GROUP:
                cmdid = 2;
                break;
            case CMD_DATA_CALENDAR:
                cmdid = 3;
                break;
            case CMD_DATA_SMS:
                cmdid = 4;
                break;
            case CMD_DATA_CALLLOG:
                cmdid = 6;
                break;
            case CMD_DATA_TRANS_STREAM_HEAD:
                cmdid = 7;
                break;
            case CMD_DATA_PICTURE_STREAM:
                cmdid = 8;
                break;
            case CMD_DATA_VIDEO_STREAM:
                cmdid = 9;
                break;
            case CMD_DATA_AUDIO_STREAM:
                cmdid = 10;
                break;
            case CMD_DATA_SOFTWARE_STREAM:
                cmdid = 11;
                break;
            case CMD_DATA_WECHAT_FILE_STREAM:
                cmdid = 31;
                break;
            case CMD_DATA_PICTURE_LIST:
                cmdid = 12;
                break;
            case CMD_DATA_VIDEO_LIST:
                cmdid = 13;
                break;
            case CMD_DATA_AUDIO_LIST:
                cmdid = 14;
                break;
            case CMD_DATA_SOFTWARE_LIST:
                cmdid = 15;
                break;
            case CMD_DATA_WECHAT_FILE_LIST:
                cmdid = 32;
                break;
            case CMD_DATA_SOFTWARE_LIST_OPERATE_RET:
                cmdid = 30;
                break;
            case CMD_DATA_WECHAT_FILE_LIST_OPERATE_RET:
                cmdid = 34;
                break;
            case CMD_DATA_PICTURE_LIST_OPERATE_RET:
                cmdid = 27;
                break;
            case CMD_DATA_AUDIO_LIST_OPERATE_RET:
                cmdid = 29;
                break;
            case CMD_DATA_VIDEO_LIST_OPERATE_RET:
                cmdid = 28;
                break;
            case CMD_DATA_CONTACT_OPERATE_RET:
                cmdid = 16;
                break;
            case CMD_DATA_GROUP_OPERATE_RET:
                cmdid = 17;
                break;
            case CMD_DATA_CALENDAR_OPERATE_RET:
                cmdid = 18;
                break;
            case CMD_DATA_SMS_OPERATE_RET:
                cmdid = 19;
                break;
            case CMD_DATA_CALLLOG_OPERATE_RET:
                cmdid = 21;
                break;
            case CMD_DATA_HEAD_OPERATE_RET:
                cmdid = 22;
                break;
            case CMD_DATA_PICTURE_OPERATE_RET:
                cmdid = 23;
                break;
            case CMD_DATA_VIDEO_OPERATE_RET:
                cmdid = 24;
                break;
            case CMD_DATA_AUDIO_OPERATE_RET:
                cmdid = 25;
                break;
            case CMD_DATA_SOFTWARE_OPERATE_RET:
                cmdid = 26;
                break;
            case CMD_DATA_WECHAT_FILE_OPERATE_RET:
                cmdid = 33;
                break;
            case CMD_COMMAND_CSStreamDataEnd:
                cmdid = 101;
                break;
            case CMD_COMMAND_SCStreamDataEnd:
                cmdid = 102;
                break;
            // The resend variant shares id 112 with the plain one, so on receipt writeBack reports
            // it as CMD_COMMAND_CSSyncInit; the same holds for 118 and SCSyncInit.
            case CMD_COMMAND_CSSyncInit:
            case CMD_COMMAND_RESEND_CSSyncInit:
                cmdid = 112;
                break;
            case CMD_COMMAND_CSSyncEnd:
                cmdid = 113;
                break;
            case CMD_COMMAND_CSSyncCancel:
                cmdid = 114;
                break;
            case CMD_COMMAND_CSGetStuff:
                cmdid = 116;
                break;
            case CMD_COMMAND_CSRECONNECT:
                cmdid = 115;
                break;
            case CMD_COMMAND_SCSyncInit:
            case CMD_COMMAND_RESEND_SCSyncInit:
                cmdid = 118;
                break;
            case CMD_COMMAND_SCSyncEnd:
                cmdid = 120;
                break;
            case CMD_COMMAND_SCSyncCancel:
                cmdid = 121;
                break;
            case CMD_COMMAND_SCGetStuff:
                cmdid = 123;
                break;
            case CMD_COMMAND_SCRECONNECT:
                cmdid = 122;
                break;
        }

        // Commands with no case here, such as CMD_COMMAND_WAIT_SCRECONNECT, keep id 0 and end in
        // this branch.
        if (cmdid == 0) {
            transPacket = new Packet();
            transPacket.setStatus(Result.INVALID);
            return transPacket;
        }

        if (CommandCategory.CMD_TYPE_DATA == cmd.getCmdType()) {
            new StringBuilder("getDataPackage : ").append(cmd).append("   TYPE : ").append(cmdid);
            transPacket = new Packet();
            DataItem access = controller.getTaskAccess(cmd);

            // The do-while(false) lets each failed check break straight to the return with ERROR,
            // skipping encoding.
            do {
                if (access == null) {
                    transPacket.setStatus(Result.ERROR);
                    break;
                }

                OperationResult opResult = access.getResult();
                if (opResult.getStatus() == IDataProvider.DataStatus.DATA_STATUS_ERROR) {
                    transPacket.setStatus(Result.ERROR);
                    break;
                }

                Object data = access.getData();
                if (data == null) {
                    transPacket.setStatus(Result.ERROR);
                    break;
                }
                // Encoding runs before the END check, so the last item of a stream is still sent,
                // with END on the packet.
                packet = codec.prepareRequest(cmdid, access);
                if (opResult.getStatus() == IDataProvider.DataStatus.DATA_STATUS_END) {
                    transPacket.setStatus(Result.END);
                }

                // A null encode overwrites an END status set just above, so ERROR wins over END.
                if (packet == null) {
                    transPacket.setStatus(Result.ERROR);
                } else {
                    transPacket.setType(packet.type);
                    transPacket.setPayload(packet.payload);
                    // Operate-result packets go out unacked and closed; every other data packet is
                    // marked acked.
                    if (CommandClassifier.isOperateResultCommand(cmd)) {
                        transPacket.setAcked(false);
                        transPacket.close();
                    } else {
                        transPacket.setAcked(true);
                    }

                }
            } while (false);

        } else if (CommandCategory.CMD_TYPE_PROCEDURE == cmd.getCmdType()) {
            transPacket = new Packet();
            packet = codec.prepareRequest(cmdid, null);
            // Procedure packets are marked acked even when encoding fails, and then carry no type
            // or payload.
            transPacket.setAcked(true);
            if (null != packet) {
                transPacket.setType(packet.type);
                transPacket.setPayload(packet.payload);
            }

        } else {
            transPacket = new Packet();
            packet = codec.prepareRequest(cmdid, null);

            // Only this branch reports encoding failure by returning null instead of a status.
            if (packet == null) {
                return null;
            }
            transPacket.setAcked(false);
            transPacket.setType(packet.type);
            transPacket.setPayload(packet.payload);
        }
        return transPacket;
    }

    /**
     * The cmd argument is only used to tell whether the caller is waiting for a reconnect; the
     * returned command always comes from the frame. Failures put a status in the stream id and an
     * error number in the last sequence: 10003 when decoding fails, 10001 for an unknown id, 10005
     * when the controller rejects data.
     */
    @Override
    public TransferTask writeBack(Command cmd, Packet packet) {
        Command com = null;
        TransferTask task = new TransferTask();
        MessageFrame frame = codec.decodeResponse(packet.getPayload());
        if (frame == null) {
            task.setStreamId(Result.INVALID);
            task.setLastSeq(10003);
            return task;
        }
        // cmd id
        int id = frame.sequence;
        // Example: a frame with sequence 113 maps to CMD_COMMAND_CSSyncEnd, the command getPacket
        // encodes as 113. Ids with no case, such as 5 or 20, leave com null.
        switch (id) {
            case 1:
                com = Command.CMD_DATA_CONTACT;
                break;
            case 2:
                com = Command.CMD_DATA_GROUP;
                break;
            case 3:
                com = Command.CMD_DATA_CALENDAR;
                break;
            case 4:
                com = Command.CMD_DATA_SMS;
                break;
            case 6:
                com = Command.CMD_DATA_CALLLOG;
                break;
            case 7:
                com = Command.CMD_DATA_TRANS_STREAM_HEAD;
                break;
            case 8:
                com = Command.CMD_DATA_PICTURE_STREAM;
                break;
            case 9:
                com = Command.CMD_DATA_VIDEO_STREAM;
                break;
            case 10:
                com = Command.CMD_DATA_AUDIO_STREAM;
                break;
            case 11:
                com = Command.CMD_DATA_SOFTWARE_STREAM;
                break;
            case 31:
                com = Command.CMD_DATA_WECHAT_FILE_STREAM;
                break;
            case 12:
                com = Command.CMD_DATA_PICTURE_LIST;
                break;
            case 13:
                com = Command.CMD_DATA_VIDEO_LIST;
                break;
            case 14:
                com = Command.CMD_DATA_AUDIO_LIST;
                break;
            case 15:
                com = Command.CMD_DATA_SOFTWARE_LIST;
                break;
            case 32:
                com = Command.CMD_DATA_WECHAT_FILE_LIST;
                break;
            case 30:
                com = Command.CMD_DATA_SOFTWARE_LIST_OPERATE_RET;
                break;
            case 34:
                com = Command.CMD_DATA_WECHAT_FILE_LIST_OPERATE_RET;
                break;
            case 27:
                com = Command.CMD_DATA_PICTURE_LIST_OPERATE_RET;
                break;
            case 29:
                com = Command.CMD_DATA_AUDIO_LIST_OPERATE_RET;
                break;
            case 28:
                com = Command.CMD_DATA_VIDEO_LIST_OPERATE_RET;
                break;
            case 16:
                com = Command.CMD_DATA_CONTACT_OPERATE_RET;
                break;
            case 17:
                com = Command.CMD_DATA_GROUP_OPERATE_RET;
                break;
            case 18:
                com = Command.CMD_DATA_CALENDAR_OPERATE_RET;
                break;
            case 19:
                com = Command.CMD_DATA_SMS_OPERATE_RET;
                break;
            case 21:
                com = Command.CMD_DATA_CALLLOG_OPERATE_RET;
                break;
            case 22:
                com = Command.CMD_DATA_HEAD_OPERATE_RET;
                break;
            case 23:
                com = Command.CMD_DATA_PICTURE_OPERATE_RET;
                break;
            case 24:
                com = Command.CMD_DATA_VIDEO_OPERATE_RET;
                break;
            case 25:
                com = Command.CMD_DATA_AUDIO_OPERATE_RET;
                break;
            case 26:
                com = Command.CMD_DATA_SOFTWARE_OPERATE_RET;
                break;
            case 33:
                com = Command.CMD_DATA_WECHAT_FILE_OPERATE_RET;
                break;
            case 101:
                com = Command.CMD_COMMAND_CSStreamDataEnd;
                break;
            case 102:
                com = Command.CMD_COMMAND_SCStreamDataEnd;
                break;
            case 112:
                com = Command.CMD_COMMAND_CSSyncInit;
                break;
            case 113:
                com = Command.CMD_COMMAND_CSSyncEnd;
                break;
            case 114:
                com = Command.CMD_COMMAND_CSSyncCancel;
                break;
            case 115:
                com = Command.CMD_COMMAND_CSRECONNECT;
                break;
            case 116:
                com = Command.CMD_COMMAND_CSGetStuff;
                break;
            case 118:
                com = Command.CMD_COMMAND_SCSyncInit;
                break;
            case 120:
                com = Command.CMD_COMMAND_SCSyncEnd;
                break;
            case 121:
                com = Command.CMD_COMMAND_SCSyncCancel;
                break;
            case 122:
                com = Command.CMD_COMMAND_SCRECONNECT;
                break;
            case 123:
                com = Command.CMD_COMMAND_SCGetStuff;
                break;
        }

        if (com == null) {
            task.setStreamId(Result.INVALID);
            task.setLastSeq(10001);
            return task;
        }

        // While waiting for a reconnect, any frame other than a reconnect returns WAIT with no
        // command set, before the end and cancel handling below, so those frames do not reach the
        // controller in that state.
        if (cmd == Command.CMD_COMMAND_WAIT_SCRECONNECT && com != Command.CMD_COMMAND_SCRECONNECT
                && com != Command.CMD_COMMAND_CSRECONNECT) {
            task.setStreamId(Result.WAIT);
            return task;
        }
        // Stream-end frames call connect on the controller and cancel frames call disconnect; both
        // then carry on to the frame-type handling below.
        if (com == Command.CMD_COMMAND_CSStreamDataEnd || com == Command.CMD_COMMAND_SCStreamDataEnd) {
            new StringBuilder("writeBack() end com = ").append(com);
            controller.connect();
        } else if (com == Command.CMD_COMMAND_CSSyncCancel || com == Command.CMD_COMMAND_SCSyncCancel) {
            new StringBuilder("writeBack() cancle com = ").append(com);
            controller.disconnect();
        }

        // The command is set before the receiveDisabled check, so a dropped data frame still
        // reports which command arrived.
        task.setCommand(com);

        if (frame.id == PacketConstants.FrameType.DATA) {
            // Once receiving is disabled, data frames are decoded and classified but their payload
            // is never handed to the controller.
            if (receiveDisabled) {
                return task;
            }
            new StringBuilder("writeBack() receive data cmd = ").append(com);
            // The controller takes the decoded payload; a null result counts as an error just like
            // DATA_STATUS_ERROR.
            OperationResult status = controller.getTaskAccessFor(frame.payload, com);
            if (status == null || status.getStatus() == IDataProvider.DataStatus.DATA_STATUS_ERROR) {
                task.setStreamId(Result.INVALID);
                task.setLastSeq(10005);
                return task;
            }
            // For any other non-error status the stream id is left untouched.
            if (status.getStatus() == IDataProvider.DataStatus.DATA_STATUS_END) {
                task.setStreamId(Result.END);
            }

        } else {
            // Every frame that is not DATA is cast to AckPayload, so the codec must return that
            // type for all other frame ids.
            AckPayload payload = (AckPayload) frame.payload;
            // Both sync-init directions copy the same three fields: syncType into the retry count,
            // refused into contacts and dataSummaries into attachments.
            if (com == Command.CMD_COMMAND_CSSyncInit) {
                task.setRetryCount(payload.syncType);
                task.setContacts(payload.refused);
                task.setAttachments(payload.dataSummaries);
            } else if (com == Command.CMD_COMMAND_SCSyncInit) {
                task.setRetryCount(payload.syncType);
                task.setContacts(payload.refused);
                task.setAttachments(payload.dataSummaries);
            } else if (com == Command.CMD_COMMAND_SCGetStuff) {
                StreamPosition pos = new StreamPosition();
                new StringBuilder("CMD_COMMAND_SCGetStuff StuffInfoNo : ").append(payload.stuff);
                pos.setLength(payload.stuff);
                task.setHeader(pos);
            } else if (com == Command.CMD_COMMAND_CSRECONNECT || com == Command.CMD_COMMAND_SCRECONNECT) {
                StreamPosition pos = new StreamPosition();
                pos.setOffset(payload.reconnectSeqNo);
                task.setHeader(pos);
            }

        }
        return task;
    }

    @Override
    public void addListener(SyncListener task) {
        controller.addListener(task);
    }

    @Override
    public void reset() {
        controller.reset();
    }

    /**
     * Affects only writeBack's handling of data frames; getPacket keeps encoding outgoing data.
     */
    @Override
    public void disableReceive() {
        this.receiveDisabled = true;
    }

    @Override
    public void disconnect() {
        if (controller != null) {
            controller.disconnect();
        }
    }

}
