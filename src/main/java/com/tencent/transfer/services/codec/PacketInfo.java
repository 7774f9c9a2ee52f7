/*
 * Mutable bag of session and transfer details shared by reference with every codec handler through
 * setPacketInfo, so a change made here is seen by all of them. HeaderFactory copies its session id
 * and token into each outgoing header. Most members are plain getters and setters that store
 * values as given. buildSummaries derives the DataSummary list from a queue of transfer items, and
 * setSummaries can replace that list directly.
 */
package com.tencent.transfer.services.codec;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.services.sync.command.DataTypeMask;

import protocol.DataSummary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;

public final class PacketInfo {

    /**
     * 会话ID
     */
    private String sessionId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * The setter stores the caller's list reference, so later changes the caller makes to that
     * list show up here.
     */
    private java.util.List<com.tencent.transfer.services.model.IntPair> records;

    private String filePath;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 文件hash
     */
    private String fileHash;

    /**
     * 消息包计数
     */
    private int ownerCount;

    /**
     * Copied into every header that HeaderFactory builds from this object.
     */
    private String token;

    /**
     * 页数
     */
    private int pageCount;

    /**
     * Stays null until buildSummaries gets a non-empty queue or setSummaries is called.
     */
    private ArrayList<DataSummary> summaries;

    /**
     * 时间戳
     */
    private long timestamp;

    private short version;

    /**
     * 端口
     */
    private int port;

    /**
     * 传输类型
     */
    private int sendType;

    /**
     * 文件分块数量
     */
    private int chunkCount;

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Read by HeaderFactory into header.sessionId.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileHash(final String fileHash) {
        this.fileHash = fileHash;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setVersion(final short version) {
        this.version = version;
    }

    public short getVersion() {
        return version;
    }

    public void setPort(final int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setSendType(final int sendType) {
        this.sendType = sendType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setChunkCount(final int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    /**
     * Obtain token.
     */
    public String getToken() {
        return token;
    }

    /**
     * Set token.
     */
    public void setToken(final String token) {
        this.token = token;
    }

    public int getOwnerCount() {
        return ownerCount;
    }

    public void setOwnerCount(final int ownerCount) {
        this.ownerCount = ownerCount;
    }

    public java.util.List<com.tencent.transfer.services.model.IntPair> getRecords() {
        return records;
    }

    public void setRecords(final java.util.List<com.tencent.transfer.services.model.IntPair> records) {
        this.records = records;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<DataSummary> getSummaries() {
        return summaries;
    }

    /**
     * A null or empty queue returns early and keeps any previous list; otherwise the list is
     * replaced with one entry per item in iteration order. The queue is only iterated, never
     * polled, so its items stay in place.
     */
    public void buildSummaries(final Queue<TransferDataItem> types) {
        if (types == null || types.size() == 0) {
            return;
        }
        summaries = new ArrayList<>();
        final Iterator<TransferDataItem> iterator = types.iterator();
        while (iterator.hasNext()) {
            final TransferDataItem item = iterator.next();
            final DataSummary sum = new DataSummary();
            // The item's data type is converted to its mask flag before it is stored.
            sum.dataType = DataTypeMask.toFlag(item.getDataType());

            // Only SyncParams providers supply count, size and tag; for any other provider the
            // summary keeps DataSummary's default values.
            if (item.getDataProvider() instanceof com.tencent.transfer.services.dataprovider.access.SyncParams) {
                sum.count = ((com.tencent.transfer.services.dataprovider.access.SyncParams) item.getDataProvider()).count;
                sum.size = ((com.tencent.transfer.services.dataprovider.access.SyncParams) item.getDataProvider()).size;
                // tag 1 marks a type the send screen left disabled (its auto item). Otherwise the
                // tag keeps its default.
                if (!((com.tencent.transfer.services.dataprovider.access.SyncParams) item.getDataProvider()).enabled) {
                    sum.tag = 1;
                }
            }

            new StringBuilder("set data summary type : ").append(sum.dataType).append("  num : ").append(sum.count)
                    .append("  size : ").append(sum.size).append("  tag : ").append(sum.tag);
            // Example: a queue of three items gives a list of three summaries in the same order.
            summaries.add(sum);
        }
    }

    /**
     * Stores the given list reference as is, replacing any list built earlier.
     */
    public void setSummaries(final ArrayList<DataSummary> summaries) {
        this.summaries = summaries;
    }

}
