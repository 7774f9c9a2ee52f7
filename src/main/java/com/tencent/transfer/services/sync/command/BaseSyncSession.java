/*
 * Drives one side of a packet-based transfer session. processPacket turns an outgoing command into
 * a packet through a ProcessorBase and queues it on a PackQueue. handleReceive and dispatchPending
 * take incoming CommandPackets, decode them in buildExecInfo and route them through
 * handleExecResult, which writes the outcome code, the next command and the pending count into the
 * shared ProcedureContext. On timeouts and disconnects the code chooses between error codes and
 * reconnect; reconnect reads one more packet and handles it only if it is a reconnect, an init or
 * the awaited command. The SyncListener callbacks fill the same context's data state and collect
 * per-type TransferRecords, and subclasses supply onSessionFinished.
 */
package com.tencent.transfer.services.sync.command;

import com.tencent.transfer.services.codec.PacketInfo;
import com.tencent.transfer.services.codec.PacketParser;
import com.tencent.transfer.services.model.IntPair;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord.EngineResult;
import com.tencent.transfer.services.connection.CommandPacket;
import com.tencent.transfer.services.connection.PackQueue;
import com.tencent.transfer.services.connection.Packet;
import com.tencent.transfer.services.connection.ProcessorBase;
import com.tencent.transfer.services.connection.SyncListener;
import com.tencent.transfer.services.connection.TransferTask;
import com.tencent.transfer.services.packagedetail.TransferStatistics;
import com.tencent.wscl.device.StorageState;
import protocol.DataSummary;
import protocol.SyncPacket;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import static com.tencent.transfer.services.sync.command.Procedure.ResultCode.*;

/**
 * 数据传输基类
 */
public abstract class BaseSyncSession implements Procedure, SyncListener {
    //数据传输结果
    Procedure.ProcedureContext result = new Procedure.ProcedureContext();
    //传输数据类
    PacketInfo transferTask;
    //最后命令
    private Commands.Command lastCmd;
    //最后命令时间
    private long lastCmdTime;
    //sessionId
    private String sessionId;
    //operator明细
    private final List<TransferRecord> operateDetails = new ArrayList<TransferRecord>();
    //重连序号
    private int reconnectCount = 0;

    /**
     * Package-private and empty: fields keep their initializers, so every session starts with a
     * fresh ProcedureContext, an empty record list and reconnectCount 0.
     */
    BaseSyncSession() {
    }

    /**
     * 处理发送数据，将输入的命令打包，并缓存到发送队列
     *
     * @param execCmd 执行的命令消息
     * @param conn    发送数据类
     * @param queue   发送队列
     * @param result  命令执行结果，用于进程结果变更
     */
    static void processPacket(Commands.Command execCmd, ProcessorBase conn,
                              PackQueue queue, ProcedureContext result) {
        // The processor packs the command. A null packet or INVALID status gives RET_DATA_ERROR
        // and ERROR gives RET_FAILED; in both cases nothing is queued.
        Packet recvPack = conn.getPacket(execCmd);
        // 记录统计信息
        logPacket(recvPack);

        if (recvPack == null || recvPack.getStatus() == ProcessorBase.ProcessStatus.INVALID) {
            // 打包失败或其他错误
            result.result = RET_DATA_ERROR;
            return;
        } else if (recvPack.getStatus() == ProcessorBase.ProcessStatus.ERROR) {
            result.result = RET_FAILED;
            return;
        }

        // Only type and payload go into the constructor, so the acked and closed flags have to be
        // copied over explicitly or the queue would not see them.
        CommandPacket pack = new CommandPacket(recvPack.getType(),
                recvPack.getPayload());
        pack.setAcked(recvPack.isAcked());
        pack.setClosed(recvPack.isClosed());

        if (execCmd == Commands.Command.CMD_COMMAND_SCSyncEnd ||
                execCmd == Commands.Command.CMD_COMMAND_SCSyncCancel) {
            // End and cancel set the queue active before sending. handleReceive sets it inactive
            // again when an ACK times out in the matching WAIT_..._SENDED state.
            queue.setActive(true);
        }

        // A failed send is checked first, so a DATA_END packet that cannot be queued reports
        // RET_NET_ERROR, not RET_CLENT_DATAEND.
        if (!queue.sendPack(pack)) {
            result.result = RET_NET_ERROR;
        } else if (recvPack.getStatus() == ProcessorBase.ProcessStatus.DATA_END) {
            result.result = RET_CLENT_DATAEND;
        } else {
            result.result = RET_SUCCESS;
        }
    }

    /**
     * 记载统计信息
     */
    private static void logPacket(Packet recvPack) {
        if (null == recvPack) {
            return;
        }
        // The payload is parsed a second time only for statistics; data that cannot be parsed, or
        // that has no header, is not counted.
        SyncPacket request = PacketParser.parsePacket(recvPack.getPayload());
        if (null == request || null == request.header) {
            return;
        }

        // Counts each packet by header command and data type; both sent and received packets come
        // through here.
        TransferStatistics.append(request.header.command, request.header.type);
        StringBuilder builder = new StringBuilder();
        builder.append("cmd = ").append(request.header.command)
                .append("   data Type :  ").append(request.header.type)
                .append(" seqNo = ").append(request.header.protocol)
                .append("   size : ").append(request.payload.length);
    }

    /**
     * 发送队列轮询，从缓存队列中取出数据进行处理
     *
     * @param conn    发送数据类
     * @param queue   发送队列
     * @param result  命令执行结果，用于进程结果变更
     */
    final void dispatchPending(ProcessorBase conn,
                               PackQueue queue, ProcedureContext result) {
        CommandPacket pack;
        // Uses pollRecvPack rather than the blocking poll. It skips ACK timeouts and handles only
        // the first other packet, passing a null command, which isExpectedCmd accepts. Any later
        // packets stay queued for the next call.
        while ((pack = queue.pollRecvPack()) != null) {
            if (pack.getKind() == CommandPacket.Kind.ACK_TIMEOUT) {
                continue;
            }

            handleReceivePackage(null, pack,
                    conn, queue, result);
            break;
        }
    }

    /**
     * 接收处理
     *
     * @param execCmd 命令
     * @param conn    发送数据类
     * @param queue   发送队列
     * @param result  命令执行结果，用于进程结果变更
     * @return 成功返回true;失败返回false
     */
    final boolean handleReceive(Commands.Command execCmd,
                                ProcessorBase conn, PackQueue queue, ProcedureContext result) {
        CommandPacket pack = null;

        // The loop repeats only after an ACK timeout in a state other than the two SENDED waits;
        // every other outcome returns or breaks.
        while (true) {
            new StringBuilder().append("handleRecvPack() execute cmd = ").append(execCmd);
            // A null from the blocking poll is sorted the same way as RECEIVE_TIMEOUT: a closed
            // queue gives RET_NET_ERROR, zero waiting entries give RET_RECONNECT, an active
            // receive triggers reconnect, and anything else gives RET_SOCKET_UNREACHABLE.
            pack = queue.blockingPollRecvPack();
            if (pack == null) {
                if (queue.isClosed()) {
                    // 连接断开
                    result.result = RET_NET_ERROR;
                } else if (queue.getWaitingCount() == 0) {
                    // 等待队列为空，需要重连
                    result.result = RET_RECONNECT;
                } else if (queue.isReceiving()) {
                    //网络异常，尝试重连
                    return reconnect(execCmd, conn, queue, result);
                } else {
                    result.result = RET_SOCKET_UNREACHABLE;
                }
                break;
            }

            if (pack.getKind() == CommandPacket.Kind.RECEIVE_TIMEOUT) {
                if (queue.isClosed()) {
                    // 连接断开
                    result.result = RET_NET_ERROR;
                } else if (queue.getWaitingCount() == 0) {
                    result.result = RET_RECONNECT;
                } else if (queue.isReceiving()) {
                    //网络异常，尝试重连
                    return reconnect(execCmd, conn, queue, result);
                } else {
                    result.result = RET_SOCKET_UNREACHABLE;
                }
                break;
            }

            // Unlike the timeout branches, a disconnect does not check isClosed, and its fallback
            // code is RET_SOCKET_CLOSE.
            if (pack.getKind() == CommandPacket.Kind.DISCONNECTED) {
                if (execCmd == Commands.Command.CMD_COMMAND_WAIT_SCSyncCancel) {
                    //如果正在网络中断的状态下取消传输，则不再经过重连
                    result.result = RET_WAIT_SCCANCEL_NET_CLOSE;
                    return true;
                } else if (queue.getWaitingCount() == 0) {
                    result.result = RET_RECONNECT;
                } else if (queue.isReceiving()) {
                    //网络异常，尝试重连
                    return reconnect(execCmd, conn, queue, result);
                } else {
                    result.result = RET_SOCKET_CLOSE;
                }
                break;
            }

            // Any kind other than the three handled above and ACK_TIMEOUT counts as a data packet,
            // and its handling result becomes this method's return value.
            if (pack.getKind() != CommandPacket.Kind.ACK_TIMEOUT) {
                // 收到数据包
                return handleReceivePackage(execCmd, pack, conn, queue, result);
            }

            // 等待ACK应答超时
            if (execCmd == Commands.Command.CMD_COMMAND_WAIT_SCSyncEnd_SENDED
                    || execCmd == Commands.Command.CMD_COMMAND_WAIT_SCCancel_SENDED) {
                // After the end or cancel signal has been sent, an ACK timeout counts as
                // completion: the queue goes inactive and true is returned without touching
                // result.result.
                queue.setActive(false);
                return true;
            }
        }

        // Reached only through a break. On the null-poll paths pack is null and no resend happens;
        // otherwise the packet's own queue, not the queue parameter, is told to resend from
        // reconnectCount.
        if (pack != null) {
            // 同步重连序号到队列中
            applyReconnectCount(pack.getQueue());
        }
        // 是否继续处理
        return true;
    }

    /**
     * 客户端进行重连处理
     *
     * @param execCmd      命令
     * @param packetUnpack 发送数据类
     * @param queue        发送队列
     * @param result       命令执行结果，用于进程结果变更
     * @return 成功返回true;失败返回false
     */
    private boolean reconnect(Commands.Command execCmd, ProcessorBase packetUnpack,
                              PackQueue queue, ProcedureContext result) {
        // Takes one further packet without blocking. If nothing is there, or it is again a timeout
        // or disconnect, the result is RET_SEND_RECONNECT and the method returns true.
        CommandPacket pack = queue.pollRecvPack();
        if (pack == null || pack.getKind() == CommandPacket.Kind.RECEIVE_TIMEOUT
                || pack.getKind() == CommandPacket.Kind.DISCONNECTED) {
            // 连接断开
            result.result = RET_SEND_RECONNECT;
            return true;
        }
        TransferTask execInfo = buildExecInfo(execCmd, pack, packetUnpack, result);

        // A null covers both an unpack error and a BLOCKED status. RET_SEND_RECONNECT overwrites
        // any RET_UNPACK_ERROR set by buildExecInfo, and this path is the only one in reconnect
        // that returns false.
        if (execInfo == null) {
            // 解包错误,主动断网
            result.result = RET_SEND_RECONNECT;
            return false;
        }
        // Reconnect and init commands are handled whatever execCmd awaits. For example, receiving
        // CSSyncInit while in CMD_COMMAND_WAIT_CSSyncEnd still reaches handleExecResult.
        if (execInfo.getCommand() == Commands.Command.CMD_COMMAND_CSRECONNECT
                || execInfo.getCommand() == Commands.Command.CMD_COMMAND_CSSyncInit) {
            // 重连或初始化命令，继续传输
            return handleExecResult(execCmd, queue, result, execInfo);
        } else if (isExpectedCmd(execCmd, execInfo.getCommand())) {
            // 下一步有效命令
            return handleExecResult(execCmd, queue, result, execInfo);
        }
        // 主动断网
        result.result = RET_SEND_RECONNECT;
        // Any other decoded command is dropped unhandled, yet true is returned along with
        // RET_SEND_RECONNECT.
        return true;
    }

    /**
     * 接收包处理
     *
     * @param execCmd      命令
     * @param commandPkg   传输命令包
     * @param packetUnpack 发送数据类
     * @param queue        发送队列
     * @param result       命令执行结果，用于进程结果变更
     * @return 成功返回true;失败返回false
     */
    private boolean handleReceivePackage(Commands.Command execCmd, CommandPacket commandPkg,
                                         ProcessorBase packetUnpack, PackQueue queue, ProcedureContext result) {

        new StringBuilder().append("handReceivePackage : ")
                .append((execCmd == null ? "null" : execCmd.name()));

        // On null, false is returned; result holds RET_UNPACK_ERROR for an unpack error and is
        // left unchanged for a blocked session.
        TransferTask execInfo = buildExecInfo(execCmd, commandPkg, packetUnpack, result);
        if (execInfo == null) {
            return false; // 错误
        }

        //拦截一秒内重复的reconnect和syncinit命令
        if (lastCmd != null) {
            // lastCmd and lastCmdTime are set in handleExecResult. A second CSRECONNECT that
            // arrives, say, 400 ms after the first returns false with result untouched, while one
            // arriving 1000 ms or more later is handled again. No other commands are filtered
            // here.
            if ((lastCmd == Commands.Command.CMD_COMMAND_CSRECONNECT && execInfo
                    .getCommand() == Commands.Command.CMD_COMMAND_CSRECONNECT)
                    || (lastCmd == Commands.Command.CMD_COMMAND_CSSyncInit && execInfo
                    .getCommand() == Commands.Command.CMD_COMMAND_CSSyncInit)) {
                if (System.currentTimeMillis() - lastCmdTime < 1000) {
                    return false;
                }
            }
        }

        // 执行操作
        return handleExecResult(execCmd, queue, result, execInfo);
    }

    /**
     * 消息解析包装成等待执行的命令(TransferTask)
     *
     * @param execCmd      命令
     * @param commandPkg   传输命令包
     * @param packetUnpack 发送数据类
     * @param result       命令执行结果，用于进程结果变更
     * @return 等待执行的命令(TransferTask)
     */
    private static TransferTask buildExecInfo(Commands.Command execCmd, CommandPacket commandPkg,
                                              ProcessorBase packetUnpack, ProcedureContext result) {
        // Rewraps the received packet as a Packet so it can be logged and passed to writeBack,
        // which decodes it in the context of execCmd; execCmd is null when the call comes from
        // dispatchPending.
        Packet pack = new Packet(commandPkg.getCommand(), commandPkg.getPayload());
        // recv 数据解包
        logPacket(pack);
        TransferTask execInfo = packetUnpack.writeBack(execCmd, pack);
        // The status is read from getStreamId and compared with ProcessStatus values; any value
        // other than ERROR and BLOCKED is treated as a usable task.
        if (execInfo.getStreamId() == ProcessorBase.ProcessStatus.ERROR) {
            // 解包错误
            result.result = RET_UNPACK_ERROR;
            return null;
        } else if (execInfo.getStreamId() == ProcessorBase.ProcessStatus.BLOCKED) {
            // cmd session block
            return null;
        }
        return execInfo;
    }

    /**
     * 处理执行的命令
     *
     * @param execCmd  命令
     * @param queue    发送队列
     * @param result   命令执行结果，用于进程结果变更
     * @param execInfo 等待执行的命令(TransferTask)
     * @return 成功返回true;失败返回false
     */
    private boolean handleExecResult(Commands.Command execCmd, PackQueue queue,
                                     ProcedureContext result, TransferTask execInfo) {
        // finished is cleared for every handled command and set again only in the SCGetStuff
        // branch, so it describes only the latest command.
        result.finished = false;
        new StringBuilder().append("handleExecResult : ").append(execInfo.getCommand());
        // Recorded before the expectation check, so the duplicate guard sees this command even
        // when it is not the expected one.
        lastCmd = execInfo.getCommand();
        lastCmdTime = System.currentTimeMillis();
        // The return value starts as whether the command matches execCmd; the two cancel commands
        // and CSRECONNECT force it to true.
        boolean isExpectedCmd = isExpectedCmd(execCmd, execInfo.getCommand());
        // 取消和CS重连命令总是继续处理
        boolean handled = isExpectedCmd;

        switch (execInfo.getCommand()) {
        case CMD_COMMAND_CSSyncInit:
            // For CSSyncInit, getRetryCount is passed to convertSyncType as the requested type
            // mask. The filtered mask goes to result.progress, refused types go to exceed, and
            // summaries are filled in when the peer sent none.
            int originalSyncType = execInfo.getRetryCount();
            ArrayList<IntPair> exceed = new ArrayList<>();
            ArrayList<DataSummary> summaries = execInfo.getAttachments();
            // Null attachments become an empty list, which makes convertSyncType build one summary
            // per requested type.
            if (null == summaries) {
                summaries = new ArrayList<>();
            }
            int realSyncType = convertSyncType(originalSyncType, exceed, summaries);
            new StringBuilder().append("CMD_COMMAND_CSSyncInit  original synctype = ")
                .append(originalSyncType).append("real synctype = ").append(realSyncType);
            // 返回合法的多数据传输类型信息和超过的存储空间信息
            result.progress = realSyncType;
            // Without a transferTask, the filtered mask is kept only in result.progress; exceed
            // and summaries are discarded.
            if (transferTask != null) {
                transferTask.setChunkCount(realSyncType);
                transferTask.setRecords(exceed);
                transferTask.setPageCount(execInfo.getDestPlatform());
                transferTask.setSummaries(summaries);
            }
            // RET_RECEIVE_SYNCINIT is set only while a data-category command is executing;
            // otherwise result.result keeps whatever value it had before.
            if (execCmd != null && execCmd.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
                // 收到同步开始消息
                result.result = RET_RECEIVE_SYNCINIT;
            }
            break;

        case CMD_COMMAND_CSStreamDataEnd:
            // 收到客户端流结束消息
            result.result = RET_RECEIVE_DATAEND;
            break;

        case CMD_COMMAND_CSSyncEnd:
            // 收到CS传输结束信令
            result.result = RET_RECEIVE_SYNCEND;
            break;

        case CMD_COMMAND_CSSyncCancel:
        case CMD_COMMAND_SCSyncCancel:
            // 收到传输终止信令
            result.result = RET_RECEIVE_CANCEL;
            handled = true;
            break;

        case CMD_COMMAND_CSGetStuff:
            // 收到CS请求资源信令
            result.result = RET_RECEIVE_GETSTUFF;
            break;

        // CSRECONNECT stores header offset + 1 as the resend position (offset 41 gives 42). Unlike
        // SCRECONNECT, it does not push that position to the queue here.
        case CMD_COMMAND_CSRECONNECT:
            // 收到CS重连信令
            result.result = RET_RECEIVE_RECONNECT;
            // 获取已收到包的最大QUEUE_SEQNO
            reconnectCount = execInfo.getHeader().getOffset() + 1;
            handled = true;
            break;

        case CMD_COMMAND_SCSyncInit:
            // 收到SC传输初始化信令
            result.progress = execInfo.getRetryCount();

            if (transferTask != null) {
                transferTask.setRecords(execInfo.getContacts());
                transferTask.setPageCount(execInfo.getDestPlatform());
                transferTask.setSummaries(execInfo.getAttachments());
            }
            break;

        // SCRECONNECT stores offset + 1 and applies it at once through applyReconnectCount on this
        // queue.
        case CMD_COMMAND_SCRECONNECT:
            // 收到SC重连信令,应用新的重连序号
            reconnectCount = execInfo.getHeader().getOffset() + 1;
            applyReconnectCount(queue);
            break;

        case CMD_COMMAND_SCGetStuff:
            // 收到SC请求资源信令, 记载StuffSeqNo
            if (execInfo.getHeader() != null) {
                new StringBuilder().append("handleGetStuff StuffSeqNo :   ").append(execInfo.getHeader().getLength());
                setStuffSeqNo(queue, execInfo.getHeader().getLength());
            }
            // 本次PROCEDURE 结束
            result.finished = true;
            break;

        default:
            break;
        }

        // The pending count and the decoded command are written for every command, including
        // unexpected ones for which false is returned.
        result.sequence = queue.getPendingCount();
        result.nextCommand = execInfo.getCommand();
        return handled;
    }

    /**
     * 转换对应的传输类型
     *
     * @param synctype  SyncType传参，二进制转化的int值
     * @param exceed    不能传输的类型及原因
     * @param summaries 传输汇总信息，为空时按类型补充
     * @return 可以传输的类型标志
     */
    private static int convertSyncType(int synctype, List<IntPair> exceed, List<DataSummary> summaries) {
        // 类型合法性检测，不合法的类型移除并根据情况返回剩余空间不足
        Queue<DataType> types = DataTypeMask.toDataTypes(synctype);
        // Collects the accepted types; their combined flags become the return value.
        final Queue<DataType> can = new LinkedList<DataType>();
        // Summaries are generated only when the caller passes an empty list, so a non-empty list
        // from the peer is left as it is.
        boolean getSummaryItems = (summaries.size() == 0);

        if (types != null) {
            for (DataType type : types) {
                // Storage availability is queried again for each requested type.
                boolean canTransfer = StorageState.isStorageAvailable();
                //实际传输的类型
                int result = 2;
                //根据存储空间情况，判定实际的传输类型
                switch (type) {
                    // Codes: 0 accepted, 1 contact group, 2 storage unavailable, 3 unrecognised
                    // type. Record types are always accepted, while file and list types are
                    // accepted only if storage is available.
                    case DATATYPE_CONTACT :
                    case DATATYPE_CALLLOG:
                    case DATATYPE_SMS :
                    case DATATYPE_CALENDAR :
                    case DATATYPE_CONTACT_PHOTO:
                        // all data 传输
                        result = 0;
                        break;
                    case DATATYPE_CONTACT_GROUP:
                        result = 1;
                        break;
                    //文件传输
                    case DATATYPE_PHOTO:
                    case DATATYPE_VIDEO:
                    case DATATYPE_MUSIC:
                    case DATATYPE_SOFTWARE:
                    case DATATYPE_WECHAT_FILE:
                        if (canTransfer) {
                            result = 0;
                        } else {
                            result = 2;
                        }
                        break;
                    //图片、视频、音频以及应用等列表
                    case DATATYPE_PHOTO_LIST:
                    case DATATYPE_VIDEO_LIST:
                    case DATATYPE_MUSIC_LIST:
                    case DATATYPE_SOFTWARE_LIST:
                    case DATATYPE_WECHAT_FILE_LIST:
                        if (canTransfer) {
                            result = 0;
                        } else {
                            result = 2;
                        }
                        break;
                    default:
                        result = 3;
                        break;
                }

                if (result == 0) {
                    new StringBuilder().append("CAN TRANSFER : ").append(type.toString());
                    //能传输的加入List
                    can.add(type);
                } else {
                    //记录不能够传输的类型
                    boolean isDataList = false;
                    // List types, contact groups and contact photos never go into exceed, and code
                    // 3 is left to the unknown-flag sum below. Only file types refused for storage
                    // are recorded, each as (flag, 2); contact groups with code 1 disappear
                    // without an entry.
                    if (type == DataType.DATATYPE_CONTACT_GROUP
                            || type == DataType.DATATYPE_CONTACT_PHOTO
                            || type == DataType.DATATYPE_PHOTO_LIST
                            || type == DataType.DATATYPE_MUSIC_LIST
                            || type == DataType.DATATYPE_VIDEO_LIST
                            || type == DataType.DATATYPE_SOFTWARE_LIST
                            || type == DataType.DATATYPE_WECHAT_FILE_LIST
                            ) {
                        isDataList = true;
                    }
                    if (!isDataList && result != 3) {
                        new StringBuilder().append("CAN NOT TRANSFER : ").append(type.toString());
                        exceed.add(new IntPair(DataTypeMask.toFlag(type), result));
                    }
                }

                //添加对应的datatype汇总信息
                if (getSummaryItems) {
                    // One summary per requested type, with only dataType set; refused types get
                    // one too.
                    DataSummary summaryItem = new DataSummary();
                    summaryItem.dataType = DataTypeMask.toFlag(type);
                    summaries.add(summaryItem);
                }
            }
        }

        //重新计算非法消息
        int valid = DataTypeMask.sumUnknownFlags(synctype);
        // Bits of synctype that DataTypeMask maps to no type are combined into a single exceed
        // entry with code 3.
        if (valid > 0) {
            //非法消息添加到错误列表里面去
            exceed.add(new IntPair(valid, 3));
        }
        //计算可以传输的类型
        valid = DataTypeMask.toFlags(can);
        // Example: requesting contacts and photos with no storage returns only the contact flag
        // and adds an exceed entry (photo flag, 2).
        return valid;
    }

    /**
     * 判断是否是期待的命令
     *
     * @param execCmd     命令
     * @param nextCommand 接收消息解包命令
     * @return 如果是期待的命令返回true;否则返回false
     */
    private static boolean isExpectedCmd(Commands.Command execCmd, Commands.Command nextCommand) {
        // 判断是否命中等待队列
        if (execCmd == null) {
            // 未指定命令时全部接受
            return true;
        } else if (nextCommand == null) {
            // A known execCmd never matches a missing command.
            return false;
        } else if (execCmd.getCmdType() == Commands.CommandCategory.CMD_TYPE_DATA) {
            // data
            return (execCmd.toIntValue() == nextCommand.toIntValue()
                    || nextCommand.toIntValue() == Commands.Command.CMD_COMMAND_CSStreamDataEnd
                    .toIntValue() || nextCommand.toIntValue() == Commands.Command.CMD_COMMAND_CSGetStuff
                    .toIntValue());
        }

        // Data commands have already returned above: they match the same int value, a client
        // stream-data-end or a client get-stuff. Each WAIT_ case below accepts exactly one
        // incoming command.
        switch (execCmd) {
        case CMD_COMMAND_WAIT_CSSyncInit:
            return (nextCommand == Commands.Command.CMD_COMMAND_CSSyncInit);

        case CMD_COMMAND_WAIT_CSSyncEnd:
            return (nextCommand == Commands.Command.CMD_COMMAND_CSSyncEnd);

        case CMD_COMMAND_WAIT_CSSyncCancel:
            return (nextCommand == Commands.Command.CMD_COMMAND_CSSyncCancel);

        case CMD_COMMAND_WAIT_CSGetStuff:
            return (nextCommand == Commands.Command.CMD_COMMAND_CSGetStuff);

        case CMD_COMMAND_WAIT_CSStreamDataEnd:
            return (nextCommand == Commands.Command.CMD_COMMAND_CSStreamDataEnd);

        case CMD_COMMAND_WAIT_CSRECONNECT:
            return (nextCommand == Commands.Command.CMD_COMMAND_CSRECONNECT);

        case CMD_COMMAND_WAIT_SCSyncInit:
            return (nextCommand == Commands.Command.CMD_COMMAND_SCSyncInit);

        case CMD_COMMAND_WAIT_SCSyncEnd:
            return (nextCommand == Commands.Command.CMD_COMMAND_SCSyncEnd);

        case CMD_COMMAND_WAIT_SCSyncCancel:
            return (nextCommand == Commands.Command.CMD_COMMAND_SCSyncCancel);

        case CMD_COMMAND_WAIT_SCGetStuff:
            return (nextCommand == Commands.Command.CMD_COMMAND_SCGetStuff);

        case CMD_COMMAND_WAIT_SCStreamDataEnd:
            return (nextCommand == Commands.Command.CMD_COMMAND_SCStreamDataEnd);

        case CMD_COMMAND_WAIT_SCRECONNECT:
            return (nextCommand == Commands.Command.CMD_COMMAND_SCRECONNECT);

        default:
            break;
        }
        // Any execCmd without a case, and any mismatch, is not expected.
        return false;
    }

    /**
     * 设置资源消息的编号
     *
     * @param queue    发送队列
     * @param streamId sequneceNum编号
     */
    private static void setStuffSeqNo(PackQueue queue, int streamId) {
        // A null queue is ignored; otherwise packs are cleared according to the given sequence
        // number.
        if (queue != null) {
            queue.removeConfirmedPacks(streamId);
        }
    }

    /**
     * 获取传输明细
     * @return operateDetails 数据传输详细信息
     */
    @Override
    public List<TransferRecord> getTasks() {
        // Returns the field itself, so callers see records added later by onCommandResult.
        return operateDetails;
    }

    /**
     * 流数据接收回调
     */
    @Override
    public void onStreamData(DataProviderType dataProviderType, final int offset, int fileId,
         int fileSize, int actualSize, Object data, String path, int errorCode) {
        // Copies the callback arguments into result.dataState under different names: fileId goes
        // to total, fileSize to size, actualSize to count, errorCode to index. The data and
        // provider-type arguments are not used.
        result.dataState.ready = true;
        result.dataState.offset = offset;
        result.dataState.total = fileId;
        result.dataState.name = path;
        result.dataState.size = fileSize;
        result.dataState.count = actualSize;
        result.dataState.index = errorCode;
    }

    /**
     * 流数据发送结束回调
     */
    @Override
    public void onStreamEnd(DataProviderType dataProviderType, final int offset, int fileId,
        int fileSize, int actualSize, Object data, String path, int errorCode) {
        // Writes exactly the same fields as onStreamData, so dataState alone does not show whether
        // a stream ended.
        result.dataState.ready = true;
        result.dataState.offset = offset;
        result.dataState.total = fileId;
        result.dataState.name = path;
        result.dataState.size = fileSize;
        result.dataState.count = actualSize;
        result.dataState.index = errorCode;
    }

    /**
     * 命令结果回调
     */
    @Override
    public void onCommandResult(DataProviderType dataProviderType, EngineResult result,
                                SyncStatistics stats) {
        // Without statistics no record is created. The result parameter here hides the session's
        // result field.
        if (stats == null) {
            return;
        }

        // 传输操作详情
        TransferRecord detail = new TransferRecord();
        // Provider types not listed leave dataType as this switch found it.
        switch (dataProviderType) {
            case DATA_CONTACT:
                detail.dataType = DataType.DATATYPE_CONTACT;
                break;
            case DATA_GROUP:
                detail.dataType = DataType.DATATYPE_CONTACT_GROUP;
                break;
            case DATA_SMS:
                detail.dataType = DataType.DATATYPE_SMS;
                break;
            case DATA_CALLLOG:
                detail.dataType = DataType.DATATYPE_CALLLOG;
                break;
            case DATA_CALENDAR:
                detail.dataType = DataType.DATATYPE_CALENDAR;
                break;
            case DATA_TRANS_STREAM_HEAD:
                detail.dataType = DataType.DATATYPE_CONTACT_PHOTO;
                break;
            case DATA_PICTURE_STREAM:
                detail.dataType = DataType.DATATYPE_PHOTO;
                break;
            case DATA_VIDEO_STREAM:
                detail.dataType = DataType.DATATYPE_VIDEO;
                break;
            case DATA_AUDIO_STREAM:
                detail.dataType = DataType.DATATYPE_MUSIC;
                break;
            case DATA_SOFTWARE_STREAM:
                detail.dataType = DataType.DATATYPE_SOFTWARE;
                break;
            case DATA_WECHAT_FILE_STREAM:
                detail.dataType = DataType.DATATYPE_WECHAT_FILE;
                break;
            case DATA_PICTURE_LIST:
                detail.dataType = DataType.DATATYPE_PHOTO_LIST;
                break;
            case DATA_VIDEO_LIST:
                detail.dataType = DataType.DATATYPE_VIDEO_LIST;
                break;
            case DATA_AUDIO_LIST:
                detail.dataType = DataType.DATATYPE_MUSIC_LIST;
                break;
            case DATA_SOFTWARE_LIST:
                detail.dataType = DataType.DATATYPE_SOFTWARE_LIST;
                break;
            case DATA_WECHAT_FILE_LIST:
                detail.dataType = DataType.DATATYPE_WECHAT_FILE_LIST;
                break;
            default:
                break;
        }

        // Several statistics are stored under other names: skip count becomes retryCount, refuse
        // count becomes skipCount, shift count becomes totalBytes, and elapsed time becomes
        // endIndex.
        detail.task = result;
        detail.itemCount = stats.getAddedCount();
        detail.successCount = stats.getSuccessCount();
        detail.failCount = stats.getFailCount();
        detail.retryCount = stats.getSkipCount();
        // startIndex is added plus skipped; for example, 10 added and 2 skipped gives 12.
        detail.startIndex = stats.getAddedCount() + stats.getSkipCount();
        detail.skipCount = stats.getRefuseCount();
        detail.totalBytes = stats.getShiftCount();
        detail.summaries = stats.getItems();
        detail.endIndex = stats.getElapsedTime();

        new StringBuilder().append("writeOperateDetail() datetype = ").append(detail.dataType)
                .append(" result = ").append(detail.task).append("  total : ")
                .append(detail.startIndex).append("  transferredCount :  ")
                .append(detail.itemCount).append("  repeatCount :  ").append(detail.retryCount)
                .append("  addCount : ").append(detail.successCount).append(" flow : ")
                .append(detail.skipCount);

        // The record is added before the SMS check, so it is already in getTasks when
        // onSessionFinished runs.
        operateDetails.add(detail);

        // 短信导入成功后回调
        if (detail.dataType == DataType.DATATYPE_SMS
                && detail.task == EngineResult.ETRANSENGINE_SUCC
                && stats.getSuccessCount() > 0) {
            // Fires only for SMS with ETRANSENGINE_SUCC and at least one success; no other data
            // type triggers it here.
            onSessionFinished();
        }
    }

    /**
     * 获取待处理数据集
     * @return 待处理数据集合
     */
    @Override
    public List<IntPair> getPendingItems() {
        // Without a transferTask this is null. Otherwise it holds the refused-type list from
        // CSSyncInit or the getContacts list from SCSyncInit, whichever was handled last.
        return (transferTask != null ? transferTask.getRecords() : null);
    }

    /**
     * 获取传输数据汇总
     * @return summaries 传输集合
     */
    @Override
    public List<DataSummary> getDataItems() {
        return (transferTask != null ? transferTask.getSummaries() : null);
    }

    /**
     * 重传次数
     * @return 重传参数
     */
    @Override
    public int getRetryCount() {
        // pageCount is set from getDestPlatform in both init branches; without a task the value is
        // 0.
        return (transferTask != null ? transferTask.getPageCount() : 0);
    }

    /**
     * 获取sessionId
     * @return sessionId
     */
    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置sessionId
     */
    public void setSessionId(String sess) {
        // Stored as given, with no checks.
        this.sessionId = sess;
    }

    /**
     * 回调
     */
    protected abstract void onSessionFinished();

    /**
     * 同步重连序号
     * @param queue 发送队列
     */
    final void applyReconnectCount(PackQueue queue) {
        // reconnectCount starts at 0 and changes only in the two reconnect branches, so before any
        // reconnect this asks for a resend from 0.
        queue.resendFrom(reconnectCount);
    }
}
