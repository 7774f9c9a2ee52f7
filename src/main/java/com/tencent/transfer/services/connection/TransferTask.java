/*
 * Holds the per-stream state of one transfer: stream id, header position, command, destination
 * platform, retry total, last packet sequence number, contact values and attachment list. Every
 * field is filled through a plain setter and read through a getter. No setter checks its argument
 * or touches any other field, so callers alone keep the values consistent. The header and both
 * lists are stored by reference, so later changes the caller makes to those objects are visible
 * through the getters.
 */
package com.tencent.transfer.services.connection;

import com.tencent.transfer.services.model.IntPair;
import com.tencent.transfer.services.sync.command.Commands;
import protocol.DataSummary;
import java.util.ArrayList;
import java.util.List;

public class TransferTask {
    private static final String TAG = "i";
    private int streamId;
    private StreamPosition header;
    /**
     * Stays -1 until setLastSeq records a sequence number.
     */
    private int lastSeq = -1;
    private Commands.Command command;
    /**
     * Starts at 0, and setRetryCount overwrites the total instead of adding to it, so the caller
     * does the counting.
     */
    private int retryCount = 0;
    private List<IntPair> contacts;
    private ArrayList<DataSummary> attachments;
    /**
     * Stays 0 until setDestPlatform is called.
     */
    private int destPlatform;

    /**
     * 返回接收平台
     *
     * @return 接收平台
     */
    public final int getDestPlatform() {
        StringBuilder stringBuilder = new StringBuilder("getDestPlatform ： ");
        stringBuilder.append(destPlatform);
        return this.destPlatform;
    }

    /**
     * 设置接收平台
     *
     * @param destPlatform 接收平台
     */
    public final void setDestPlatform(int destPlatform) {
        this.destPlatform = destPlatform;
    }

    /**
     * 返回命令
     *
     * @return 命令
     */
    public final Commands.Command getCommand() {
        return command;
    }

    /**
     * 设置命令
     *
     * @param cmd 命令
     */
    public final void setCommand(Commands.Command cmd) {
        this.command = cmd;
    }

    /**
     * 返回数据流ID
     *
     * @return 数据流ID
     */
    public final int getStreamId() {
        return streamId;
    }

    /**
     * 设置数据流ID
     *
     * @param dataStreamId
     */
    public final void setStreamId(int dataStreamId) {
        this.streamId = dataStreamId;
    }

    /**
     * 记录最后一帧包序号
     *
     * @param seq
     */
    public final void setLastSeq(int seq) {
        this.lastSeq = seq;
    }

    /**
     * 返回重试总次数
     */
    public final int getRetryCount() {
        return this.retryCount;
    }

    /**
     * 设置重试总次数
     *
     * @param retryCount
     */
    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 返回数据流头信息
     *
     * @return 数据流头信息
     */
    public final StreamPosition getHeader() {
        return header;
    }

    /**
     * 设置数据流头信息
     *
     * @param header 数据流头信息
     */
    public final void setHeader(StreamPosition header) {
        // Stored by reference, so later setOffset or setLength calls on the same StreamPosition
        // are seen through getHeader.
        this.header = header;
    }

    /**
     * 返回联系人校验值
     *
     * @return 联系人校验值
     */
    public final List<IntPair> getContacts() {
        return contacts;
    }

    /**
     * 设置联系人校验值
     *
     * @param contacts 联系人校验值
     */
    public final void setContacts(List<IntPair> contacts) {
        // Keeps the caller's list itself rather than a copy, so later edits to it appear in
        // getContacts, and null is accepted.
        this.contacts = contacts;
    }

    /**
     * 返回附件列表
     *
     * @return 附件列表
     */
    public final ArrayList<DataSummary> getAttachments() {
        return attachments;
    }

    /**
     * 设置附件列表
     *
     * @param paths 附件列表
     */
    public final void setAttachments(ArrayList<DataSummary> paths) {
        // Like contacts, the given ArrayList is kept as is, and null is stored without complaint.
        this.attachments = paths;
    }
}
